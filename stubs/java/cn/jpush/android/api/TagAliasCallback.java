// Stand-in for JPush (cn.jpush.android.api), which no registry serves: result of setting an alias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
