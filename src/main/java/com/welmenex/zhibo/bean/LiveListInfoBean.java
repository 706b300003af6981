package com.welmenex.zhibo.bean;

/**
 * One live-room entry. All fields except left_time are strings and start as null. left_time is a
 * primitive long and starts at 0, so a missing value cannot be told apart from zero.
 */
public class LiveListInfoBean{

    private String id;
    /**
     * live_status is text, so compare it with equals, not numerically.
     */
    private String live_status;
    private String room_code;
    private String room_name;
    private String room_avatar;
    /**
     * push_url and play_url are separate fields; setting one never changes the other.
     */
    private String push_url;
    private String play_url;
    private String playback_image;
    /**
     * start_time and start_time_str are independent. Nothing here derives one from the other, so a
     * caller that changes one must update both.
     */
    private String start_time;
    /**
     * The real start and end strings are stored as given. They are not checked against each other
     * or against live_duration.
     */
    private String real_start_time_str;
    private String real_end_time_str;
    /**
     * live_duration is text, so parse it before arithmetic.
     */
    private String live_duration;
    private String room_image;
    private String advance_image;
    private String start_time_str;
    /**
     * add_follow_num, view_count and thumbs_up_count are counts kept as strings. Parse them before
     * adding or comparing, since as strings "9" sorts after "10".
     */
    private String add_follow_num;
    private String view_count;
    private String thumbs_up_count;
    /**
     * Being a long, it holds a value such as 3000000000, past the int maximum of 2147483647,
     * without overflow.
     */
    private long left_time;
    private String ass_name;
    /**
     * time_range and ass_name are plain strings with no format check.
     */
    private String time_range;

    /**
     * 获取 id
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * 获取 live_status
     * @return live_status
     */
    public String getLive_status() {
        return live_status;
    }

    /**
     * 获取 room_code
     * @return room_code
     */
    public String getRoom_code() {
        return room_code;
    }

    /**
     * 获取 room_name
     * @return room_name
     */
    public String getRoom_name() {
        return room_name;
    }

    /**
     * 获取 room_avatar
     * @return room_avatar
     */
    public String getRoom_avatar() {
        return room_avatar;
    }

    /**
     * 获取 push_url
     * @return push_url
     */
    public String getPush_url() {
        return push_url;
    }

    /**
     * 获取 play_url
     * @return play_url
     */
    public String getPlay_url() {
        return play_url;
    }

    /**
     * 获取 playback_image
     * @return playback_image
     */
    public String getPlayback_image() {
        return playback_image;
    }

    /**
     * 获取 start_time
     * @return start_time
     */
    public String getStart_time() {
        return start_time;
    }

    /**
     * 获取 real_start_time_str
     * @return real_start_time_str
     */
    public String getReal_start_time_str() {
        return real_start_time_str;
    }

    /**
     * 获取 real_end_time_str
     * @return real_end_time_str
     */
    public String getReal_end_time_str() {
        return real_end_time_str;
    }

    /**
     * 获取 live_duration
     * @return live_duration
     */
    public String getLive_duration() {
        return live_duration;
    }

    /**
     * 获取 room_image
     * @return room_image
     */
    public String getRoom_image() {
        return room_image;
    }

    /**
     * 获取 advance_image
     * @return advance_image
     */
    public String getAdvance_image() {
        return advance_image;
    }

    /**
     * 获取 start_time_str
     * @return start_time_str
     */
    public String getStart_time_str() {
        return start_time_str;
    }

    /**
     * 获取 add_follow_num
     * @return add_follow_num
     */
    public String getAdd_follow_num() {
        return add_follow_num;
    }

    /**
     * 获取 view_count
     * @return view_count
     */
    public String getView_count() {
        return view_count;
    }

    /**
     * 获取 thumbs_up_count
     * @return thumbs_up_count
     */
    public String getThumbs_up_count() {
        return thumbs_up_count;
    }

    /**
     * 获取 left_time
     * @return left_time
     */
    public long getLeft_time() {
        // Returns 0 when never set.
        return left_time;
    }

    /**
     * 获取 ass_name
     * @return ass_name
     */
    public String getAss_name() {
        return ass_name;
    }

    /**
     * 获取 time_range
     * @return time_range
     */
    public String getTime_range() {
        return time_range;
    }

    /**
     * 设置 id
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 设置 live_status
     * @param live_status
     */
    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    /**
     * 设置 room_code
     * @param room_code
     */
    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    /**
     * 设置 room_name
     * @param room_name
     */
    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    /**
     * 设置 room_avatar
     * @param room_avatar
     */
    public void setRoom_avatar(String room_avatar) {
        this.room_avatar = room_avatar;
    }

    /**
     * 设置 push_url
     * @param push_url
     */
    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    /**
     * 设置 play_url
     * @param play_url
     */
    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    /**
     * 设置 playback_image
     * @param playback_image
     */
    public void setPlayback_image(String playback_image) {
        this.playback_image = playback_image;
    }

    /**
     * 设置 start_time
     * @param start_time
     */
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * 设置 real_start_time_str
     * @param real_start_time_str
     */
    public void setReal_start_time_str(String real_start_time_str) {
        this.real_start_time_str = real_start_time_str;
    }

    /**
     * 设置 real_end_time_str
     * @param real_end_time_str
     */
    public void setReal_end_time_str(String real_end_time_str) {
        this.real_end_time_str = real_end_time_str;
    }

    /**
     * 设置 live_duration
     * @param live_duration
     */
    public void setLive_duration(String live_duration) {
        this.live_duration = live_duration;
    }

    /**
     * 设置 room_image
     * @param room_image
     */
    public void setRoom_image(String room_image) {
        this.room_image = room_image;
    }

    /**
     * 设置 advance_image
     * @param advance_image
     */
    public void setAdvance_image(String advance_image) {
        this.advance_image = advance_image;
    }

    /**
     * 设置 start_time_str
     * @param start_time_str
     */
    public void setStart_time_str(String start_time_str) {
        this.start_time_str = start_time_str;
    }

    /**
     * 设置 add_follow_num
     * @param add_follow_num
     */
    public void setAdd_follow_num(String add_follow_num) {
        this.add_follow_num = add_follow_num;
    }

    /**
     * 设置 view_count
     * @param view_count
     */
    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    /**
     * 设置 thumbs_up_count
     * @param thumbs_up_count
     */
    public void setThumbs_up_count(String thumbs_up_count) {
        this.thumbs_up_count = thumbs_up_count;
    }

    /**
     * 设置 left_time
     * @param left_time
     */
    public void setLeft_time(long left_time) {
        this.left_time = left_time;
    }

    /**
     * 设置 ass_name
     * @param ass_name
     */
    public void setAss_name(String ass_name) {
        this.ass_name = ass_name;
    }

    /**
     * 设置 time_range
     * @param time_range
     */
    public void setTime_range(String time_range) {
        this.time_range = time_range;
    }
}
