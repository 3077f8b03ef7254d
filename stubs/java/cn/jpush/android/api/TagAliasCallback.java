// Stand-in for the JPush client's TagAliasCallback (cn.jpush, not served by the registry): the answer to
// JPushInterface.setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** responseCode 0 means the alias (and tags) were set. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
