/*
 * Models the three-level tree of province, city and area for cascading pickers. Each level
 * implements IPickerViewData and returns its name as the text the picker shows. Gson fills the
 * private fields by reflection from matching JSON keys, so no setters are needed above the area
 * level, and a key that is absent from the JSON leaves its field null.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of assets/area.json (read with Gson): id, name and its cities, each city with its
 * areas. The pickers show each level's name.
 */
public class JsonBean implements IPickerViewData {
    private String id;
    private String name;
    private List<ChildrenBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null, not an empty list, when the JSON entry has no children key.
     */
    public List<ChildrenBean> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class ChildrenBean implements IPickerViewData {
        private String id;
        private String name;
        private List<AreaBean> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * As at the province level, this is null rather than empty when the key is missing.
         */
        public List<AreaBean> getChildren() {
            return children;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        public static class AreaBean implements IPickerViewData {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
