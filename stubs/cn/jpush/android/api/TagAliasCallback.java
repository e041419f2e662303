// Stand-in for JPush (cn.jpush.android.api) TagAliasCallback: the result of setAlias, 0 for success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
