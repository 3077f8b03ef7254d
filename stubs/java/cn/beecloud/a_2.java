// Stand-in for BeeCloud's BCCache (cn.beecloud, not served by the registry), under its short name: the
// executor the payment SDK runs its background work on.
package cn.beecloud;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {

    /** executorService */
    public static final ExecutorService m = Executors.newCachedThreadPool();

    private a_2() {
    }
}
