/*
 * Plain holder for the forum-wide settings reply: public fields for every value, plus getters that
 * return them as they are and one setter for use_x5_core. The nested classes hold the structured
 * parts, among them the lists of web domains. Nothing here validates or converts. A key missing
 * from the reply leaves its field at 0, 0.0 or null, and callers have to handle those defaults.
 */
package com.qianfanyun.base.entity;

import java.util.List;

/**
 * The forum's settings (init/index), filled by fastjson from its public fields.
 */
public class InitIndexEntity {
    /**
     * Integer settings with no range check here; an absent key leaves 0, which callers cannot tell
     * from an explicit 0.
     */
    public int admin_uid, bbs_upload_num, chat_group_create, create_side_need_tag,
            default_fid_issort, follow_feed_recommend, in_review, information_is_show_call,
            is_open_rename, open_buy_gold, open_national, open_pay, open_phone_reg, open_radar,
            open_reward, open_share_poster, open_site, package_share_status, publish_mode,
            search_mode, self_select, start_ad_show_again, start_ad_show_again_time, tag_limit,
            title_must, use_x5_core, video_upload_max_filesize;
    /**
     * The only float setting, so a fractional size limit survives parsing; absent means 0.0.
     */
    public float img_compress_max_filesize;
    /**
     * Text settings; some hold numbers or ids, such as default_fid and the compress rates, yet
     * stay Strings, so callers parse them and must allow null.
     */
    public String admin_easemob_account, admin_icon, admin_username, bbs_post_tip, close_site_tip,
            default_national_country, default_national_prefix, forum_compress_rate,
            guide_reply_tip, red_package_rank_url, retrieve_password_tip, search_url, share_host,
            share_word, side_compress_rate, today_hot_account, img_referer,
            default_feedback_direct, default_fid, default_fid_type, default_fname, gold_name,
            gold_url, rename_card_url, setting_mode, umeng_login_num, wallet_notice_url;
    /**
     * Lists are null, not empty, when absent, so check for null before iterating.
     */
    public List<String> hijack_hosts;
    public List<QfAdEntity> share_layer_top_ad;
    /**
     * ForbidVideoBean declares no fields, so nothing inside this object is kept.
     */
    public ForbidVideoBean forbid_video;
    /**
     * Null when the reply carries no domain lists.
     */
    public WhiteDomain white_domain;

    /**
     * Getters return the fields directly, lists included, so a caller that changes a returned list
     * changes the list held here.
     */
    public int getAdmin_uid() {
        return admin_uid;
    }

    public int getBbs_upload_num() {
        return bbs_upload_num;
    }

    public int getChat_group_create() {
        return chat_group_create;
    }

    public int getCreate_side_need_tag() {
        return create_side_need_tag;
    }

    public int getDefault_fid_issort() {
        return default_fid_issort;
    }

    public int getFollow_feed_recommend() {
        return follow_feed_recommend;
    }

    public int getIn_review() {
        return in_review;
    }

    public int getInformation_is_show_call() {
        return information_is_show_call;
    }

    public int getIs_open_rename() {
        return is_open_rename;
    }

    public int getOpen_buy_gold() {
        return open_buy_gold;
    }

    public int getOpen_national() {
        return open_national;
    }

    public int getOpen_pay() {
        return open_pay;
    }

    public int getOpen_phone_reg() {
        return open_phone_reg;
    }

    public int getOpen_radar() {
        return open_radar;
    }

    public int getOpen_reward() {
        return open_reward;
    }

    public int getOpen_share_poster() {
        return open_share_poster;
    }

    public int getOpen_site() {
        return open_site;
    }

    public int getPackage_share_status() {
        return package_share_status;
    }

    public int getPublish_mode() {
        return publish_mode;
    }

    public int getSearch_mode() {
        return search_mode;
    }

    public int getSelf_select() {
        return self_select;
    }

    public int getStart_ad_show_again() {
        return start_ad_show_again;
    }

    public int getStart_ad_show_again_time() {
        return start_ad_show_again_time;
    }

    public int getTag_limit() {
        return tag_limit;
    }

    public int getTitle_must() {
        return title_must;
    }

    public int getUse_x5_core() {
        return use_x5_core;
    }

    public int getVideo_upload_max_filesize() {
        return video_upload_max_filesize;
    }

    public float getImg_compress_max_filesize() {
        return img_compress_max_filesize;
    }

    public String getAdmin_easemob_account() {
        return admin_easemob_account;
    }

    public String getAdmin_icon() {
        return admin_icon;
    }

    public String getAdmin_username() {
        return admin_username;
    }

    public String getBbs_post_tip() {
        return bbs_post_tip;
    }

    public String getClose_site_tip() {
        return close_site_tip;
    }

    public String getDefault_national_country() {
        return default_national_country;
    }

    public String getDefault_national_prefix() {
        return default_national_prefix;
    }

    public String getForum_compress_rate() {
        return forum_compress_rate;
    }

    public String getGuide_reply_tip() {
        return guide_reply_tip;
    }

    public String getRed_package_rank_url() {
        return red_package_rank_url;
    }

    public String getRetrieve_password_tip() {
        return retrieve_password_tip;
    }

    public String getSearch_url() {
        return search_url;
    }

    public String getShare_host() {
        return share_host;
    }

    public String getShare_word() {
        return share_word;
    }

    public String getSide_compress_rate() {
        return side_compress_rate;
    }

    public String getToday_hot_account() {
        return today_hot_account;
    }

    public String getImg_referer() {
        return img_referer;
    }

    public String getDefault_feedback_direct() {
        return default_feedback_direct;
    }

    public String getDefault_fid() {
        return default_fid;
    }

    public String getDefault_fid_type() {
        return default_fid_type;
    }

    public String getDefault_fname() {
        return default_fname;
    }

    public String getGold_name() {
        return gold_name;
    }

    public String getGold_url() {
        return gold_url;
    }

    public String getRename_card_url() {
        return rename_card_url;
    }

    public String getSetting_mode() {
        return setting_mode;
    }

    public String getUmeng_login_num() {
        return umeng_login_num;
    }

    public String getWallet_notice_url() {
        return wallet_notice_url;
    }

    public List<String> getHijack_hosts() {
        return hijack_hosts;
    }

    public List<QfAdEntity> getShare_layer_top_ad() {
        return share_layer_top_ad;
    }

    public ForbidVideoBean getForbid_video() {
        return forbid_video;
    }

    public WhiteDomain getWhite_domain() {
        return white_domain;
    }

    /**
     * The only setter, letting the app override use_x5_core after parsing; every other value
     * changes only by writing its public field.
     */
    public void setUse_x5_core(int use_x5_core) {
        this.use_x5_core = use_x5_core;
    }

    /**
     * Declares no members.
     */
    public static class ForbidVideoBean {
    }

    /** Domains the web view opens: silence ones without asking, confirm ones after the user agrees. */
    public static class WhiteDomain {
        /**
         * Each entry wraps one domain string; the list is null when the reply omits it.
         */
        public List<Confirm> confirm;
        /**
         * Plain domain strings; null, not empty, when omitted.
         */
        public List<String> silence;

        public List<Confirm> getConfirm() {
            return confirm;
        }

        public List<String> getSilence() {
            return silence;
        }

        /**
         * Holds a single domain string, returned by getDomain(); null if the entry has no domain
         * key.
         */
        public static class Confirm {
            public String domain;

            public String getDomain() {
                return domain;
            }
        }
    }
}
