/*
 * Models one page of an info-flow column answer, with all of its data carried by the nested
 * DataEntity; the outer class itself has no members. DataEntity holds three module lists (top,
 * head, feed), the next-page cursor string and an ExtEntity of column-wide extras. hasModuleData
 * looks only at the three lists, through isEmpty. DataEntity, ExtEntity and InfoBean are each
 * marked Serializable, so a whole page can be written out as one object graph.
 */
package com.qianfanyun.base.entity.infoflowmodule.base;

import com.qianfanyun.base.entity.forum.ForumPlateShareEntity;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an info-flow column: module lists (top, head, feed), the cursor of the next page and
 * the column's extras. Cached as a whole, hence Serializable.
 */
public class ModuleDataEntity {

    /**
     * Static nested, so it holds no reference to the outer ModuleDataEntity and can be serialized
     * even though the outer class is not Serializable.
     */
    public static class DataEntity implements Serializable {
        private List<ModuleItemEntity> top;
        private List<ModuleItemEntity> head;
        private List<ModuleItemEntity> feed;
        private String cursors;
        private ExtEntity ext;

        /** True when any module list holds something. */
        public boolean hasModuleData() {
            // Only the three lists count; cursors and ext are ignored, so a page carrying just ext
            // reports no data. Example: top null, head empty, feed with one item gives false,
            // false, true, so the result is true; with all three null or empty it is false.
            return !isEmpty(top) || !isEmpty(head) || !isEmpty(feed);
        }

        /**
         * A missing list (null) and an empty list are treated the same, so the caller does not
         * need to tell an omitted field apart from [].
         */
        private static boolean isEmpty(List<?> list) {
            return list == null || list.isEmpty();
        }

        public List<ModuleItemEntity> getTop() {
            return top;
        }

        public void setTop(List<ModuleItemEntity> top) {
            this.top = top;
        }

        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }

        public List<ModuleItemEntity> getFeed() {
            return feed;
        }

        public void setFeed(List<ModuleItemEntity> feed) {
            this.feed = feed;
        }

        public String getCursors() {
            return cursors;
        }

        public void setCursors(String cursors) {
            this.cursors = cursors;
        }

        public ExtEntity getExt() {
            return ext;
        }

        public void setExt(ExtEntity ext) {
            this.ext = ext;
        }

        public static class ExtEntity implements Serializable {
            /**
             * Kept as Object, so this class does not fix the weather's shape; a reader has to
             * check its runtime type before using it.
             */
            private Object weather;
            private FloatEntrance float_btn;
            private String share_url;
            private String share_title;
            /**
             * A primitive int, so it reads 0 when the answer omits the field.
             */
            private int share_model;
            private InfoBean info;
            private ForumPlateShareEntity share;
            private String link;

            public Object getWeather() {
                return weather;
            }

            public void setWeather(Object weather) {
                this.weather = weather;
            }

            public FloatEntrance getFloat_btn() {
                return float_btn;
            }

            public void setFloat_btn(FloatEntrance float_btn) {
                this.float_btn = float_btn;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public int getShare_model() {
                return share_model;
            }

            public void setShare_model(int share_model) {
                this.share_model = share_model;
            }

            /** The page's subject (a special topic's name). */
            public InfoBean getInfo() {
                return info;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            /** Share data of the page's subject; null when it cannot be shared. */
            public ForumPlateShareEntity getShare() {
                return share;
            }

            public void setShare(ForumPlateShareEntity share) {
                this.share = share;
            }

            /** A web column's page. */
            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            /**
             * Serializable so that it can be written out together with the ExtEntity that holds
             * it.
             */
            public static class InfoBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
