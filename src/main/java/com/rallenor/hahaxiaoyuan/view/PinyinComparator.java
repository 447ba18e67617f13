/*
 * Orders contact models by their code string: equal codes tie, "@" sorts first and "#" last, and
 * every other pair uses String.compareTo.
 */
package com.rallenor.hahaxiaoyuan.view;

import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactSortModel> {
    @Override
    public int compare(ContactSortModel o1, ContactSortModel o2) {
        //根据ABCDEFG...来排序，"@" 排在最前，"#" 排在最后
        if (o1.code.equals(o2.code)) {
            return 0;
        } else if (o1.code.equals("@") || o2.code.equals("#")) {
            return -1;
        } else if (o1.code.equals("#") || o2.code.equals("@")) {
            return 1;
        } else {
            return o1.code.compareTo(o2.code);
        }
    }
}
