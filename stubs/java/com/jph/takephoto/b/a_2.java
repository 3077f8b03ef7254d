// Stand-in for TakePhoto's InvokeListener (com.jph.takephoto), under its short name.
package com.jph.takephoto.b;

public interface a_2 {
    /** invoke */
    b.b_2 a(com.jph.takephoto.model.b invokeParam);
}
