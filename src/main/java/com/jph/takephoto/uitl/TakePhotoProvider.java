package com.jph.takephoto.uitl;

import android.support.v4.content.FileProvider;

/**
 *  文件 provider
 */

public class TakePhotoProvider extends FileProvider {
}
