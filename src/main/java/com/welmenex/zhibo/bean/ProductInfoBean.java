/*
 * Holds one product's data as a mutable bean with no logic of its own: each private field has a
 * plain getter and setter that read or assign it directly. Because it extends
 * PageGridView.ProductItem, and six getters are marked @Override, code that holds only the base
 * type can still read the name, prices, photo, brand name and view type from these fields. The
 * nested classes group related sub-records such as banners, the flash-sale block, brand, seller
 * and attribute rows. Most nested classes are static, but BestVoucher and VedioInfo are inner
 * classes tied to an enclosing instance. Lists and sub-objects are passed by reference in both
 * directions, so the bean and its callers share the same list and object instances.
 */
package com.welmenex.zhibo.bean;

import com.welmenex.zhibo.bean.search.SearchResultBean;
import com.welmenex.zhibo.module.list.pagegrid.PageGridView;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoBean extends PageGridView.ProductItem {
    public ActBanner getAct_banner() {
        return act_banner;
    }

    public String getAct_img() {
        return act_img;
    }

    public RaisalBanner getAppraisal_banner() {
        return appraisal_banner;
    }

    public AppraisalReport getAppraisal_report() {
        return appraisal_report;
    }

    public RaisalVideo getAppraisal_video() {
        return appraisal_video;
    }

    public String getAttr_size_txt() {
        return attr_size_txt;
    }

    public List<ProductAttrValuesBean> getAttr_values_format() {
        return attr_values_format;
    }

    public String getAvalaible_time() {
        return avalaible_time;
    }

    public ServiceGuarantee getBanner() {
        return banner;
    }

    public BestVoucher getBest_voucher() {
        return best_voucher;
    }

    public String getBlackcard_buy_desc() {
        return blackcard_buy_desc;
    }

    public String getBlackcard_discount_amount() {
        return blackcard_discount_amount;
    }

    public String getBlackcard_price() {
        return blackcard_price;
    }

    public ProductBrandBean getBrand() {
        return brand;
    }

    /**
     * This getter fulfils a base-type member, so grid code reads brand_name through it. It returns
     * the flat brand_name string, which is independent of the nested brand object; setBrand does
     * not change it, and setBrand_name does not change the brand object.
     */
    @Override
    public String getBrand_name() {
        return brand_name;
    }

    public String getButtonFixedTxt() {
        return buttonFixedTxt;
    }

    public List<BuyNeedKnow> getBuy_need_knows() {
        return buy_need_knows;
    }

    public String getCategory_id() {
        return category_id;
    }

    /**
     * completePhotoUrls, photoUrls and the single photo_url are three separate fields. Setting one
     * never fills or clears the others, so a caller that wants a fallback must check each one
     * itself.
     */
    public List<String> getCompletePhotoUrls() {
        return completePhotoUrls;
    }

    public String getCondition_level() {
        return condition_level;
    }

    public String getCondition_level_msg() {
        return condition_level_msg;
    }

    public String getCooperate_type() {
        return cooperate_type;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public VoucherModelBean getDiscount_bar() {
        return discount_bar;
    }

    @Override
    public String getDiscount_price() {
        return discount_price;
    }

    public DoubleElevenBean getDouble_eleven_info() {
        return double_eleven_info;
    }

    public ProductInfoEditor getEditor_rec() {
        return editor_rec;
    }

    public List<ProductInfoFeature> getFeature() {
        return feature;
    }

    public String getFidelity_img() {
        return fidelity_img;
    }

    public String getFidelity_src() {
        return fidelity_src;
    }

    public FirstOrderBanner getFirst_order_banner() {
        return first_order_banner;
    }

    public String getGuide_to_view_detail_tip() {
        return guide_to_view_detail_tip;
    }

    public String getId() {
        return id;
    }

    /**
     * Stored as an int rather than a boolean, so it reads 0 until a setter runs. Nothing limits it
     * to 0 or 1; any int passed to setIn_wishlist is kept as given.
     */
    public int getIn_wishlist() {
        return in_wishlist;
    }

    /**
     * The boxed Long is null until set. Code such as long t = getIncart_timeleft() unboxes it and
     * throws a NullPointerException when no value was stored, so check for null first.
     */
    public Long getIncart_timeleft() {
        return incart_timeleft;
    }

    public ProductInfoLineBean getInfoLine() {
        return infoLine;
    }

    public String getJapan_direct_img() {
        return japan_direct_img;
    }

    /**
     * Like the width, this int defaults to 0. A caller deriving a ratio must guard against it:
     * width 750 with height 0 makes 750 / 0 throw an ArithmeticException in int math, while float
     * math gives Infinity.
     */
    public int getJapan_direct_img_height() {
        return japan_direct_img_height;
    }

    public int getJapan_direct_img_width() {
        return japan_direct_img_width;
    }

    public ProductLiveInfoBean getLive_info() {
        return live_info;
    }

    public MiddleArea getMidle_area() {
        return midle_area;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getOrigin_discount_text() {
        return origin_discount_text;
    }

    @Override
    public String getOriginal_price() {
        return original_price;
    }

    public String getPersonal_link() {
        return personal_link;
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    @Override
    public String getPhoto_url() {
        return photo_url;
    }

    public String getPosition() {
        return position;
    }

    public String getPriceTag() {
        return priceTag;
    }

    /**
     * The price description reuses BuyNeedKnow, the same title-plus-lines record as
     * buy_need_knows. The two lists are separate fields, and filling one does not affect the
     * other.
     */
    public List<BuyNeedKnow> getPrice_desc() {
        return price_desc;
    }

    public List<ProductDescriptionBean> getProduct_description() {
        return product_description;
    }

    public List<SearchResultBean.RecommendBean> getRecommend_keywords() {
        return recommend_keywords;
    }

    /**
     * Prices such as sale_price, discount_price and original_price are kept as text and never
     * parsed here. A caller that converts one, for example Double.parseDouble("199.00") giving
     * 199.0, gets an exception when the field is null or not numeric.
     */
    public String getSale_price() {
        return sale_price;
    }

    public SecKill getSec_kill() {
        return sec_kill;
    }

    public ProductSellerInfoBean getSeller_info() {
        return seller_info;
    }

    /**
     * Unlike the other collection accessors, this field is typed as ArrayList.
     * setService_guarantee therefore accepts only an ArrayList, and passing a plain List such as
     * one from Arrays.asList does not compile.
     */
    public ArrayList<ServiceGuarantee> getService_guarantee() {
        return service_guarantee;
    }

    public List<String> getServices() {
        return services;
    }

    public List<Services_format> getServices_format() {
        return services_format;
    }

    public String getServices_state_url() {
        return services_state_url;
    }

    public String getSize() {
        return size;
    }

    /**
     * sp_tag_list holds a single ProductTagListBean, while tag_list holds a list of the same type.
     * They are filled independently.
     */
    public ProductTagListBean getSp_tag_list() {
        return sp_tag_list;
    }

    public String getStatus() {
        return status;
    }

    public String getStore_link() {
        return store_link;
    }

    public List<ProductTagListBean> getTag_list() {
        return tag_list;
    }

    public String getTrack_id() {
        return track_id;
    }

    public VedioInfo getVideo_info() {
        return video_info;
    }

    public String getVideo_url() {
        return video_url;
    }

    @Override
    public String getViewType() {
        return viewType;
    }

    /**
     * Each boolean accessor reads a primitive field, so it returns false until the matching setter
     * runs. A missing value cannot be told apart from an explicit false.
     */
    public boolean isBlackcard_discount() {
        return blackcard_discount;
    }

    public boolean isDiscounting() {
        return discounting;
    }

    public boolean isFirst_order() {
        return first_order;
    }

    /**
     * The field itself starts with is_, so the bean-style prefix yields isIs_new_user. Tools that
     * derive property names from accessors will see a property name that differs from the field
     * name.
     */
    public boolean isIs_new_user() {
        return is_new_user;
    }

    public boolean isLimitprice() {
        return limitprice;
    }

    /**
     * The field is named isSearchRecommend, but its accessor pair is
     * isSearchRecommend/setSearchRecommend. Reflection-based tools that pair accessors to fields
     * by name may therefore treat the property as searchRecommend.
     */
    public boolean isSearchRecommend() {
        return isSearchRecommend;
    }

    /**
     * Setters perform no validation or null checks. Whatever is passed, including null, replaces
     * the current value.
     */
    public void setAct_banner(ActBanner act_banner) {
        this.act_banner = act_banner;
    }

    public void setAct_img(String act_img) {
        this.act_img = act_img;
    }

    public void setAppraisal_banner(RaisalBanner appraisal_banner) {
        this.appraisal_banner = appraisal_banner;
    }

    public void setAppraisal_report(AppraisalReport appraisal_report) {
        this.appraisal_report = appraisal_report;
    }

    public void setAppraisal_video(RaisalVideo appraisal_video) {
        this.appraisal_video = appraisal_video;
    }

    public void setAttr_size_txt(String attr_size_txt) {
        this.attr_size_txt = attr_size_txt;
    }

    /**
     * The list reference is stored as given, not copied. Later adds or removes on the caller's
     * list show up through getAttr_values_format, and changes made through the getter reach the
     * caller's list.
     */
    public void setAttr_values_format(List<ProductAttrValuesBean> attr_values_format) {
        this.attr_values_format = attr_values_format;
    }

    public void setAvalaible_time(String avalaible_time) {
        this.avalaible_time = avalaible_time;
    }

    public void setBanner(ServiceGuarantee banner) {
        this.banner = banner;
    }

    public void setBest_voucher(BestVoucher best_voucher) {
        this.best_voucher = best_voucher;
    }

    public void setBlackcard_buy_desc(String blackcard_buy_desc) {
        this.blackcard_buy_desc = blackcard_buy_desc;
    }

    public void setBlackcard_discount(boolean blackcard_discount) {
        this.blackcard_discount = blackcard_discount;
    }

    public void setBlackcard_discount_amount(String blackcard_discount_amount) {
        this.blackcard_discount_amount = blackcard_discount_amount;
    }

    public void setBlackcard_price(String blackcard_price) {
        this.blackcard_price = blackcard_price;
    }

    public void setBrand(ProductBrandBean brand) {
        this.brand = brand;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setButtonFixedTxt(String buttonFixedTxt) {
        this.buttonFixedTxt = buttonFixedTxt;
    }

    public void setBuy_need_knows(List<BuyNeedKnow> buy_need_knows) {
        this.buy_need_knows = buy_need_knows;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCompletePhotoUrls(List<String> completePhotoUrls) {
        this.completePhotoUrls = completePhotoUrls;
    }

    public void setCondition_level(String condition_level) {
        this.condition_level = condition_level;
    }

    public void setCondition_level_msg(String condition_level_msg) {
        this.condition_level_msg = condition_level_msg;
    }

    public void setCooperate_type(String cooperate_type) {
        this.cooperate_type = cooperate_type;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setDiscount_bar(VoucherModelBean discount_bar) {
        this.discount_bar = discount_bar;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setDiscounting(boolean discounting) {
        this.discounting = discounting;
    }

    public void setDouble_eleven_info(DoubleElevenBean double_eleven_info) {
        this.double_eleven_info = double_eleven_info;
    }

    public void setEditor_rec(ProductInfoEditor editor_rec) {
        this.editor_rec = editor_rec;
    }

    public void setFeature(List<ProductInfoFeature> feature) {
        this.feature = feature;
    }

    public void setFidelity_img(String fidelity_img) {
        this.fidelity_img = fidelity_img;
    }

    public void setFidelity_src(String fidelity_src) {
        this.fidelity_src = fidelity_src;
    }

    public void setFirst_order(boolean first_order) {
        this.first_order = first_order;
    }

    public void setFirst_order_banner(FirstOrderBanner first_order_banner) {
        this.first_order_banner = first_order_banner;
    }

    public void setGuide_to_view_detail_tip(String guide_to_view_detail_tip) {
        this.guide_to_view_detail_tip = guide_to_view_detail_tip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIn_wishlist(int in_wishlist) {
        this.in_wishlist = in_wishlist;
    }

    /**
     * Null is accepted here and clears the value. getIncart_timeleft then returns null again.
     */
    public void setIncart_timeleft(Long incart_timeleft) {
        this.incart_timeleft = incart_timeleft;
    }

    public void setInfoLine(ProductInfoLineBean infoLine) {
        this.infoLine = infoLine;
    }

    public void setIs_new_user(boolean is_new_user) {
        this.is_new_user = is_new_user;
    }

    public void setJapan_direct_img(String japan_direct_img) {
        this.japan_direct_img = japan_direct_img;
    }

    public void setJapan_direct_img_height(int japan_direct_img_height) {
        this.japan_direct_img_height = japan_direct_img_height;
    }

    public void setJapan_direct_img_width(int japan_direct_img_width) {
        this.japan_direct_img_width = japan_direct_img_width;
    }

    public void setLimitprice(boolean limitprice) {
        this.limitprice = limitprice;
    }

    public void setLive_info(ProductLiveInfoBean live_info) {
        this.live_info = live_info;
    }

    public void setMidle_area(MiddleArea midle_area) {
        this.midle_area = midle_area;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrigin_discount_text(String origin_discount_text) {
        this.origin_discount_text = origin_discount_text;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setPersonal_link(String personal_link) {
        this.personal_link = personal_link;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public void setPrice_desc(List<BuyNeedKnow> price_desc) {
        this.price_desc = price_desc;
    }

    public void setProduct_description(List<ProductDescriptionBean> product_description) {
        this.product_description = product_description;
    }

    public void setRecommend_keywords(List<SearchResultBean.RecommendBean> recommend_keywords) {
        this.recommend_keywords = recommend_keywords;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    /**
     * The parameter has the same name as the field, so this. is required. Without it, the
     * assignment would only overwrite the parameter and the field would stay unchanged.
     */
    public void setSearchRecommend(boolean isSearchRecommend) {
        this.isSearchRecommend = isSearchRecommend;
    }

    public void setSec_kill(SecKill sec_kill) {
        this.sec_kill = sec_kill;
    }

    public void setSeller_info(ProductSellerInfoBean seller_info) {
        this.seller_info = seller_info;
    }

    /**
     * Both the parameter and the field require ArrayList. The stored instance is the caller's own
     * list, not a copy.
     */
    public void setService_guarantee(ArrayList<ServiceGuarantee> service_guarantee) {
        this.service_guarantee = service_guarantee;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public void setServices_format(List<Services_format> services_format) {
        this.services_format = services_format;
    }

    public void setServices_state_url(String services_state_url) {
        this.services_state_url = services_state_url;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSp_tag_list(ProductTagListBean sp_tag_list) {
        this.sp_tag_list = sp_tag_list;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStore_link(String store_link) {
        this.store_link = store_link;
    }

    public void setTag_list(List<ProductTagListBean> tag_list) {
        this.tag_list = tag_list;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public void setVideo_info(VedioInfo video_info) {
        this.video_info = video_info;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * An activity banner carries its own link, text, size and a nested ActionPoint. Width and
     * height are Strings here, whereas FirstOrderIcon uses ints, so any numeric layout math must
     * parse these first.
     */
    public static class ActBanner {
        private String act_banner_txt;
        private String act_banner_url;
        private String height;
        /**
         * Holds the title/text pair shown with the banner. It stays null unless setPoint runs.
         */
        private ActionPoint point;
        private String url;
        private String width;

        public String getAct_banner_txt() {
            return act_banner_txt;
        }

        public String getAct_banner_url() {
            return act_banner_url;
        }

        public String getHeight() {
            return height;
        }

        public ActionPoint getPoint() {
            return point;
        }

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public void setAct_banner_txt(String act_banner_txt) {
            this.act_banner_txt = act_banner_txt;
        }

        public void setAct_banner_url(String act_banner_url) {
            this.act_banner_url = act_banner_url;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setPoint(ActionPoint point) {
            this.point = point;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }

    /**
     * A title-and-text pair, used only as ActBanner's point.
     */
    public static class ActionPoint {
        private String title;
        private String txt;

        public String getTitle() {
            return title;
        }

        public String getTxt() {
            return txt;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }

    /**
     * Groups the first-order offer: a price, discount text, title, body text, link and link label,
     * plus an optional FirstOrderIcon. The outer bean keeps a separate first_order boolean that
     * this object does not read or set.
     */
    public static class FirstOrderBanner {
        private String discount_txt;
        private String first_order_price;
        private FirstOrderIcon icon;
        private String link;
        private String link_txt;
        private String title;
        private String txt;

        public String getDiscount_txt() {
            return discount_txt;
        }

        public String getFirst_order_price() {
            return first_order_price;
        }

        public FirstOrderIcon getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getLink_txt() {
            return link_txt;
        }

        public String getTitle() {
            return title;
        }

        public String getTxt() {
            return txt;
        }

        public void setDiscount_txt(String discount_txt) {
            this.discount_txt = discount_txt;
        }

        public void setFirst_order_price(String first_order_price) {
            this.first_order_price = first_order_price;
        }

        public void setIcon(FirstOrderIcon icon) {
            this.icon = icon;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLink_txt(String link_txt) {
            this.link_txt = link_txt;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }

    /**
     * The icon's height and width are ints defaulting to 0, unlike ActBanner's String sizes. A
     * caller that scales by width / height must handle a zero height before dividing.
     */
    public static class FirstOrderIcon {
        private int height;
        private String url;
        private int width;

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Three strings, two labels and an href, with no link between them beyond being stored
     * together.
     */
    public static class MiddleArea {
        private String href;
        private String left_text;
        private String right_text;

        public String getHref() {
            return href;
        }

        public String getLeft_text() {
            return left_text;
        }

        public String getRight_text() {
            return right_text;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setLeft_text(String left_text) {
            this.left_text = left_text;
        }

        public void setRight_text(String right_text) {
            this.right_text = right_text;
        }
    }

    /**
     * Flash-sale block whose price and timing values are all held as text. Converting time_sec
     * with Long.parseLong throws NumberFormatException when it is null or not a whole number, so a
     * countdown built from it must handle that case.
     */
    public static class SecKill {
        private String list_href;
        private String list_text;
        private String pay_price;
        private String show_text;
        private String time_sec;
        private String time_text;

        public String getList_href() {
            return list_href;
        }

        public String getList_text() {
            return list_text;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getShow_text() {
            return show_text;
        }

        public String getTime_sec() {
            return time_sec;
        }

        public String getTime_text() {
            return time_text;
        }

        public void setList_href(String list_href) {
            this.list_href = list_href;
        }

        public void setList_text(String list_text) {
            this.list_text = list_text;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public void setShow_text(String show_text) {
            this.show_text = show_text;
        }

        public void setTime_sec(String time_sec) {
            this.time_sec = time_sec;
        }

        public void setTime_text(String time_text) {
            this.time_text = time_text;
        }
    }

    /**
     * Wraps one name string. The outer bean keeps both this list and a plain List<String>
     * services; the two lists are not linked.
     */
    public static class Services_format {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * An image URL paired with a target URL.
     */
    public static class RaisalBanner {
        private String img_url;
        private String target_url;

        public String getImg_url() {
            return img_url;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }
    }

    public static class RaisalVideo {
        /**
         * is_show is an int, not a boolean. It reads 0 until setIs_show runs, and any int is
         * stored as given.
         */
        private int is_show;
        private String process_img;
        private String target_url;
        private String txt1;
        private String video_img;
        private String video_src;

        public int getIs_show() {
            return is_show;
        }

        public String getProcess_img() {
            return process_img;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getTxt1() {
            return txt1;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getVideo_src() {
            return video_src;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setProcess_img(String process_img) {
            this.process_img = process_img;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public void setTxt1(String txt1) {
            this.txt1 = txt1;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public void setVideo_src(String video_src) {
            this.video_src = video_src;
        }
    }

    /**
     * Declared without static, so every BestVoucher holds a hidden reference to an enclosing
     * ProductInfoBean. Outside this class it can only be created as bean.new BestVoucher(), and a
     * plain new BestVoucher() does not compile there.
     */
    public class BestVoucher {
        private String voucher_id;
        private String voucher_scope;

        public String getVoucher_id() {
            return voucher_id;
        }

        public String getVoucher_scope() {
            return voucher_scope;
        }

        public void setVoucher_id(String voucher_id) {
            this.voucher_id = voucher_id;
        }

        public void setVoucher_scope(String voucher_scope) {
            this.voucher_scope = voucher_scope;
        }
    }

    /**
     * Reused for both buy_need_knows and price_desc. content is typed as ArrayList, so setContent
     * accepts only that class, and the stored list is the caller's instance.
     */
    public static class BuyNeedKnow {
        private ArrayList<String> content;
        private String title;

        public ArrayList<String> getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(ArrayList<String> content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds only an icon string, reached through getDouble_eleven_info on the outer bean.
     */
    public static class DoubleElevenBean {
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * One attribute row made of five independent strings. Nothing here ties aname to vname or
     * checks that color_msg and size_msg agree with them.
     */
    public static class ProductAttrValuesBean {
        private String aname;
        private String color_msg;
        private String icon_key;
        private String size_msg;
        private String vname;

        public String getAname() {
            return aname;
        }

        public String getColor_msg() {
            return color_msg;
        }

        public String getIcon_key() {
            return icon_key;
        }

        public String getSize_msg() {
            return size_msg;
        }

        public String getVname() {
            return vname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public void setColor_msg(String color_msg) {
            this.color_msg = color_msg;
        }

        public void setIcon_key(String icon_key) {
            this.icon_key = icon_key;
        }

        public void setSize_msg(String size_msg) {
            this.size_msg = size_msg;
        }

        public void setVname(String vname) {
            this.vname = vname;
        }
    }

    /**
     * Nested brand record. Its name and id are separate from the outer bean's brand_name, and
     * onsale_num is kept as text. Updating one name leaves the other as it was.
     */
    public static class ProductBrandBean {
        private String brand_special;
        private String description;
        private String id;
        private String logo_url;
        private String name;
        private String name_zh_format;
        private String onsale_num;

        public String getBrand_special() {
            return brand_special;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getName() {
            return name;
        }

        public String getName_zh_format() {
            return name_zh_format;
        }

        public String getOnsale_num() {
            return onsale_num;
        }

        public void setBrand_special(String brand_special) {
            this.brand_special = brand_special;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setName_zh_format(String name_zh_format) {
            this.name_zh_format = name_zh_format;
        }

        public void setOnsale_num(String onsale_num) {
            this.onsale_num = onsale_num;
        }
    }

    /**
     * A title and a content string, kept in the outer bean's product_description list.
     */
    public static class ProductDescriptionBean {
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Line of text with color, URL and a timeLeft string. That string is independent of the outer
     * incart_timeleft Long; neither is derived from the other.
     */
    public static class ProductInfoLineBean {
        private String color;
        private String text;
        private String timeLeft;
        private String url;

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public String getTimeLeft() {
            return timeLeft;
        }

        public String getUrl() {
            return url;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTimeLeft(String timeLeft) {
            this.timeLeft = timeLeft;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Seller avatar URL, nickname and two message strings. seller_msg and seller_msg_show are
     * stored separately, and nothing here derives one from the other.
     */
    public static class ProductSellerInfoBean {
        private String head_img;
        private String nickname;
        private String seller_msg;
        private String seller_msg_show;

        public String getHead_img() {
            return head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSeller_msg() {
            return seller_msg;
        }

        public String getSeller_msg_show() {
            return seller_msg_show;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSeller_msg(String seller_msg) {
            this.seller_msg = seller_msg;
        }

        public void setSeller_msg_show(String seller_msg_show) {
            this.seller_msg_show = seller_msg_show;
        }
    }

    /**
     * Like BestVoucher, this is an inner class: each instance keeps a reference to its enclosing
     * ProductInfoBean and must be created with bean.new VedioInfo(). duration is a String, so a
     * caller must parse it before any arithmetic.
     */
    public class VedioInfo {
        private String duration;
        private String tips;

        public String getDuration() {
            return duration;
        }

        public String getTips() {
            return tips;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    /**
     * Fields are declared after the methods, which Java permits; placement has no effect on
     * initialization here. Every field starts at its language default: null for objects and boxed
     * values, 0 for ints and false for booleans.
     */
    private ActBanner act_banner;
    private String act_img;
    private RaisalBanner appraisal_banner;
    /**
     * Types used without an import, such as AppraisalReport, ServiceGuarantee, VoucherModelBean,
     * ProductInfoEditor, ProductInfoFeature, ProductLiveInfoBean and ProductTagListBean, must
     * resolve within this package.
     */
    private AppraisalReport appraisal_report;
    private RaisalVideo appraisal_video;
    private String attr_size_txt;
    private List<ProductAttrValuesBean> attr_values_format;
    private String avalaible_time;
    /**
     * banner and the service_guarantee list share the ServiceGuarantee type but are separate
     * fields. Setting the list does not change banner, and setting banner does not change the
     * list.
     */
    private ServiceGuarantee banner;
    private BestVoucher best_voucher;
    private String blackcard_buy_desc;
    private boolean blackcard_discount;
    private String blackcard_discount_amount;
    private String blackcard_price;
    private ProductBrandBean brand;
    private String brand_name;
    private String buttonFixedTxt;
    private List<BuyNeedKnow> buy_need_knows;
    private String category_id;
    private List<String> completePhotoUrls;
    private String condition_level;
    private String condition_level_msg;
    private String cooperate_type;
    private String discount_amount;
    private VoucherModelBean discount_bar;
    private String discount_price;
    private boolean discounting;
    private DoubleElevenBean double_eleven_info;
    private ProductInfoEditor editor_rec;
    private List<ProductInfoFeature> feature;
    private String fidelity_img;
    private String fidelity_src;
    private boolean first_order;
    private FirstOrderBanner first_order_banner;
    private String guide_to_view_detail_tip;
    private String id;
    private int in_wishlist;
    private Long incart_timeleft;
    private ProductInfoLineBean infoLine;
    /**
     * Backs isSearchRecommend/setSearchRecommend; see the accessor note above about the property
     * name that tools derive from it.
     */
    private boolean isSearchRecommend;
    private boolean is_new_user;
    private String japan_direct_img;
    private int japan_direct_img_height;
    private int japan_direct_img_width;
    private boolean limitprice;
    private ProductLiveInfoBean live_info;
    private MiddleArea midle_area;
    private String name;
    private String origin_discount_text;
    private String original_price;
    private String personal_link;
    private List<String> photoUrls;
    private String photo_url;
    private String position;
    private String priceTag;
    private List<BuyNeedKnow> price_desc;
    private List<ProductDescriptionBean> product_description;
    private List<SearchResultBean.RecommendBean> recommend_keywords;
    private String sale_price;
    private SecKill sec_kill;
    private ProductSellerInfoBean seller_info;
    private ArrayList<ServiceGuarantee> service_guarantee;
    private List<String> services;
    private List<Services_format> services_format;
    private String services_state_url;
    private String size;
    private ProductTagListBean sp_tag_list;
    private String status;
    private String store_link;
    private List<ProductTagListBean> tag_list;
    private String track_id;
    private VedioInfo video_info;
    private String video_url;
    /**
     * Backs the overridden getViewType, so whatever string is set here is what base-type code sees
     * as this item's view type. It is null until setViewType runs.
     */
    private String viewType;
}
