/*
 * Nested response model for a user page, split into buyer, seller and user sections. BuyerBean and
 * SellerBean both carry AccountBean, BannerBean and ServiceBean lists plus a TaskRewardBean. The
 * buyer adds an OrderBean and a RedcardBean, and the seller adds a TohandleBean and an OrderBean
 * reused as product. Every nested type is static, so each can be created without a MyUserInfo
 * instance. Each accessor only reads or writes a field and returns stored references rather than
 * copies. Primitive numbers and flags read 0 or false when unset, and everything else reads null.
 */
package com.welmenex.zhibo.bean;

import java.util.ArrayList;
import java.util.List;

public class MyUserInfo {

    /**
     * Buyer section; null until setBuyer supplies one.
     */
    private BuyerBean buyer;
    /**
     * Seller section, with its own to-handle and product blocks beside the lists it shares in
     * shape with the buyer.
     */
    private SellerBean seller;
    /**
     * Top-level user details, independent of the buyer and seller sections.
     */
    private UserBean user;




    /**
     * Returns the stored BuyerBean reference, so edits through it change this object's data.
     */
    public BuyerBean getBuyer() {
        return buyer;
    }

    public SellerBean getSeller() {
        return seller;
    }

    public UserBean getUser() {
        return user;
    }

    public void setBuyer(BuyerBean buyer) {
        this.buyer = buyer;
    }

    public void setSeller(SellerBean seller) {
        this.seller = seller;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Title, link and count text used as the extend header of both OrderBean and TohandleBean. Its
     * num is a String, unlike the int num of the item types, so an absent count reads null and a
     * numeric value must be parsed.
     */
    public static class ExtendBean {
        private String title;
        private String link;
        private String num;

        public String getLink() {
            return link;
        }

        public String getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A header (extend) plus an ArrayList of items. It serves both the buyer's order block and the
     * seller's product block, so changing its fields changes both shapes.
     */
    public static class OrderBean {
        private ExtendBean extend;
        /**
         * getItem returns this same ArrayList, so callers that add or remove entries edit the
         * bean's data in place.
         */
        private ArrayList<ItemBean> item;

        public ExtendBean getExtend() {
            return extend;
        }

        public ArrayList<ItemBean> getItem() {
            return item;
        }

        public void setExtend(ExtendBean extend) {
            this.extend = extend;
        }

        public void setItem(ArrayList<ItemBean> item) {
            this.item = item;
        }

        /**
         * Entry in an OrderBean list: an image, an icon image, a link, a name, an int count and a
         * login flag.
         */
        public static class ItemBean {
            private String icon_img;
            private String img;
            private String link;
            private String name;
            /**
             * Primitive boolean, so an item with no value reads false, the same as an explicit
             * false.
             */
            private boolean login_required;
            /**
             * int count; a missing value becomes 0, so a zero here cannot be told from an absent
             * value.
             */
            private int num;

            public String getIcon_img() {
                return icon_img;
            }

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }

            /**
             * Boolean getter with the is prefix, so bean-style introspection names the property
             * login_required, matching the field.
             */
            public boolean isLogin_required() {
                return login_required;
            }

            public void setIcon_img(String icon_img) {
                this.icon_img = icon_img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setLogin_required(boolean login_required) {
                this.login_required = login_required;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }

    /**
     * Buyer-side block, combining an order list, a redcard, a task reward and the shared account,
     * banner and service lists.
     */
    public static class BuyerBean {
        private OrderBean order;
        private RedcardBean redcard;
        /**
         * Same TaskRewardBean type as the seller's taskReward, so both sections carry one shape
         * for it.
         */
        private TaskRewardBean taskReward;
        /**
         * Stored as an ArrayList and returned as that same list by getAccount.
         */
        private ArrayList<AccountBean> account;
        private ArrayList<BannerBean> banner;
        private ArrayList<ServiceBean> service;

        public ArrayList<AccountBean> getAccount() {
            return account;
        }

        public ArrayList<BannerBean> getBanner() {
            return banner;
        }

        public OrderBean getOrder() {
            return order;
        }

        public RedcardBean getRedcard() {
            return redcard;
        }

        public ArrayList<ServiceBean> getService() {
            return service;
        }

        public TaskRewardBean getTaskReward() {
            return taskReward;
        }

        public void setAccount(ArrayList<AccountBean> account) {
            this.account = account;
        }

        public void setBanner(ArrayList<BannerBean> banner) {
            this.banner = banner;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public void setRedcard(RedcardBean redcard) {
            this.redcard = redcard;
        }

        public void setService(ArrayList<ServiceBean> service) {
            this.service = service;
        }

        public void setTaskReward(TaskRewardBean taskReward) {
            this.taskReward = taskReward;
        }


        /**
         * Link and text plus two notice strings and an int renew_blackcard. The int reads 0 when
         * unset, and the strings read null.
         */
        public static class RedcardBean {
            private String link;
            private String text;
            private String black_notice;
            private String black_other_notice;
            private int renew_blackcard;

            public String getLink() {
                return link;
            }

            public String getText() {
                return text;
            }

            public String getBlack_notice() {
                return black_notice;
            }

            public String getBlack_other_notice() {
                return black_other_notice;
            }

            public int getRenew_blackcard() {
                return renew_blackcard;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setBlack_notice(String black_notice) {
                this.black_notice = black_notice;
            }

            public void setBlack_other_notice(String black_other_notice) {
                this.black_other_notice = black_other_notice;
            }

            public void setRenew_blackcard(int renew_blackcard) {
                this.renew_blackcard = renew_blackcard;
            }
        }



    }

    /**
     * Seller-side block: a to-handle list, a product list, a task reward and the same account,
     * banner and service list types as BuyerBean.
     */
    public static class SellerBean {
        private TohandleBean tohandle;
        /**
         * Reuses OrderBean, so the seller's product block has the same extend-plus-items shape as
         * the buyer's order block.
         */
        private OrderBean product;
        private TaskRewardBean taskReward;
        private ArrayList<AccountBean> account;
        private ArrayList<BannerBean> banner;
        private ArrayList<ServiceBean> service;



        public ArrayList<AccountBean> getAccount() {
            return account;
        }

        /**
         * Declared to return List while the field and setter use ArrayList, whereas
         * BuyerBean.getBanner returns ArrayList. The object returned is the same ArrayList stored
         * by setBanner, seen through the wider type.
         */
        public List<BannerBean> getBanner() {
            return banner;
        }

        public OrderBean getProduct() {
            return product;
        }

        public ArrayList<ServiceBean> getService() {
            return service;
        }

        public TaskRewardBean getTaskReward() {
            return taskReward;
        }

        public TohandleBean getTohandle() {
            return tohandle;
        }

        public void setAccount(ArrayList<AccountBean> account) {
            this.account = account;
        }

        public void setBanner(ArrayList<BannerBean> banner) {
            this.banner = banner;
        }

        public void setProduct(OrderBean product) {
            this.product = product;
        }

        public void setService(ArrayList<ServiceBean> service) {
            this.service = service;
        }

        public void setTaskReward(TaskRewardBean taskReward) {
            this.taskReward = taskReward;
        }

        public void setTohandle(TohandleBean tohandle) {
            this.tohandle = tohandle;
        }


        /**
         * Extend header plus a List of items. The ItemBean named inside this class is
         * TohandleBean.ItemBean, a different type from OrderBean.ItemBean.
         */
        public static class TohandleBean {
            private ExtendBean extend;
            private List<ItemBean> item;

            public ExtendBean getExtend() {
                return extend;
            }


            public List<ItemBean> getItem() {
                return item;
            }

            public void setExtend(ExtendBean extend) {
                this.extend = extend;
            }

            /**
             * Accepts any List implementation, unlike OrderBean.setItem, which requires an
             * ArrayList; the reference is kept as given.
             */
            public void setItem(List<ItemBean> item) {
                this.item = item;
            }

            /**
             * One to-handle product entry. Every field is text except the buttons list, so counts,
             * prices and days all read null when absent and must be parsed to do arithmetic.
             */
            public static class ItemBean {
                private String product_link;
                /**
                 * A single button link and name are kept beside the buttons list; the two are
                 * independent and nothing here reconciles them.
                 */
                private String button_link;
                private String button_name;
                private String pop_txt;
                private String photo_url;
                /**
                 * status, status_desc and status_cn are three separate strings, and none is
                 * derived from another, so each must be set on its own.
                 */
                private String status;
                private String status_desc;
                private String name;
                private String price_txt;
                /**
                 * Count kept as text, unlike the int num fields in OrderBean.ItemBean and
                 * ServiceBean.
                 */
                private String view_count;
                private String onsale_days;//在售中上架天数
                private String status_cn;
                private String tip_txt;
                private String cooperate_type_text;
                private ArrayList<Buttons> buttons;


                public String getButton_link() {
                    return button_link;
                }

                public String getButton_name() {
                    return button_name;
                }

                /**
                 * Returns the stored ArrayList itself, or null when no buttons were set.
                 */
                public ArrayList<Buttons> getButtons() {
                    return buttons;
                }

                public String getCooperate_type_text() {
                    return cooperate_type_text;
                }

                public String getName() {
                    return name;
                }

                public String getOnsale_days() {
                    return onsale_days;
                }

                public String getPhoto_url() {
                    return photo_url;
                }

                public String getPop_txt() {
                    return pop_txt;
                }

                public String getPrice_txt() {
                    return price_txt;
                }

                public String getProduct_link() {
                    return product_link;
                }

                public String getStatus() {
                    return status;
                }

                public String getStatus_cn() {
                    return status_cn;
                }

                public String getStatus_desc() {
                    return status_desc;
                }

                public String getTip_txt() {
                    return tip_txt;
                }

                public String getView_count() {
                    return view_count;
                }

                public void setButton_link(String button_link) {
                    this.button_link = button_link;
                }

                public void setButton_name(String button_name) {
                    this.button_name = button_name;
                }

                public void setButtons(ArrayList<Buttons> buttons) {
                    this.buttons = buttons;
                }

                public void setCooperate_type_text(String cooperate_type_text) {
                    this.cooperate_type_text = cooperate_type_text;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOnsale_days(String onsale_days) {
                    this.onsale_days = onsale_days;
                }

                public void setPhoto_url(String photo_url) {
                    this.photo_url = photo_url;
                }

                public void setPop_txt(String pop_txt) {
                    this.pop_txt = pop_txt;
                }

                public void setPrice_txt(String price_txt) {
                    this.price_txt = price_txt;
                }

                public void setProduct_link(String product_link) {
                    this.product_link = product_link;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setStatus_cn(String status_cn) {
                    this.status_cn = status_cn;
                }

                public void setStatus_desc(String status_desc) {
                    this.status_desc = status_desc;
                }

                public void setTip_txt(String tip_txt) {
                    this.tip_txt = tip_txt;
                }

                public void setView_count(String view_count) {
                    this.view_count = view_count;
                }

                /**
                 * Name and link pair for one entry in the buttons list; both are plain strings.
                 */
                public static class Buttons {
                    private String button_link;
                    private String button_name;

                    public String getButton_link() {
                        return button_link;
                    }

                    public String getButton_name() {
                        return button_name;
                    }

                    public void setButton_link(String button_link) {
                        this.button_link = button_link;
                    }

                    public void setButton_name(String button_name) {
                        this.button_name = button_name;
                    }
                }
            }
        }



    }

    /**
     * Entry in the service lists of both BuyerBean and SellerBean. It has the same icon, image,
     * link, name and login keys as OrderBean.ItemBean, plus an int icon_show.
     */
    public static class ServiceBean {
        private String icon_img;
        /**
         * int here, while AccountBean keeps icon_show as a String, so an absent value reads 0 in
         * this class but null there.
         */
        private int icon_show;
        private String img;
        private String link;
        private int num;
        private String name;
        private boolean login_required;

        public String getIcon_img() {
            return icon_img;
        }

        public int getIcon_show() {
            return icon_show;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public boolean isLogin_required() {
            return login_required;
        }

        public void setIcon_img(String icon_img) {
            this.icon_img = icon_img;
        }

        public void setIcon_show(int icon_show) {
            this.icon_show = icon_show;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLogin_required(boolean login_required) {
            this.login_required = login_required;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * Entry in the account lists. It shares most keys with ServiceBean, but icon_show and num are
     * Strings here, so they may be null and must be parsed before any numeric comparison.
     */
    public static class AccountBean {


        private String icon_img;
        private String img;
        private String link;
        private String name;
        private String icon_show;
        private boolean login_required;
        /**
         * String count, unlike ServiceBean's int num; for example, an absent value gives null here
         * and 0 there.
         */
        private String num;
        private String to_get_msg;//小金库是否有更新

        public String getIcon_img() {
            return icon_img;
        }

        public String getIcon_show() {
            return icon_show;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
        public String getTo_get_msg() {
            return to_get_msg;
        }

        public boolean isLogin_required() {
            return login_required;
        }

        public void setIcon_img(String icon_img) {
            this.icon_img = icon_img;
        }

        public void setIcon_show(String icon_show) {
            this.icon_show = icon_show;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLogin_required(boolean login_required) {
            this.login_required = login_required;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }
        public void setTo_get_msg(String to_get_msg) {
            this.to_get_msg = to_get_msg;
        }
    }

    /**
     * Banner entry with an image, a link, a type, a target link, two int numbers and four text
     * slots. Nothing in this class ties any slot to the value of type.
     */
    public static class BannerBean {
        private String img;
        private String link;
        private String type;
        /**
         * num_1 and num_2 are ints and read 0 when unset, while text_1 to text_4 are Strings and
         * read null.
         */
        private int num_1;
        private int num_2;
        /**
         * Kept apart from link; both are stored as given, and neither falls back to the other.
         */
        private String target_link;
        private String text_1;
        private String text_2;
        private String text_3;
        private String text_4;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public int getNum_1() {
            return num_1;
        }

        public int getNum_2() {
            return num_2;
        }

        public String getTarget_link() {
            return target_link;
        }

        public String getText_1() {
            return text_1;
        }

        public String getText_2() {
            return text_2;
        }

        public String getText_3() {
            return text_3;
        }

        public String getText_4() {
            return text_4;
        }

        public String getType() {
            return type;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setNum_1(int num_1) {
            this.num_1 = num_1;
        }

        public void setNum_2(int num_2) {
            this.num_2 = num_2;
        }

        public void setTarget_link(String target_link) {
            this.target_link = target_link;
        }

        public void setText_1(String text_1) {
            this.text_1 = text_1;
        }

        public void setText_2(String text_2) {
            this.text_2 = text_2;
        }

        public void setText_3(String text_3) {
            this.text_3 = text_3;
        }

        public void setText_4(String text_4) {
            this.text_4 = text_4;
        }

        public void setType(String type) {
            this.type = type;
        }


    }
    /**
     * Top-level user details: name, head, link, help link and three more values, all stored as
     * Strings, so every field reads null when absent.
     */
    public static class UserBean {
        /**
         * A String, not a boolean, so any test on it has to compare text and treat null as a
         * separate case.
         */
        private String has_blackcard;
        private String name;
        private String head;
        private String link;
        private String guess_you_like;
        private String help_link;
        private String need_bind_toast;



        public String getGuess_you_like() {
            return guess_you_like;
        }

        public String getHas_blackcard() {
            return has_blackcard;
        }

        public String getHead() {
            return head;
        }
        public String getHelp_link() {
            return help_link;
        }
        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getNeed_bind_toast() {
            return need_bind_toast;
        }

        public void setGuess_you_like(String guess_you_like) {
            this.guess_you_like = guess_you_like;
        }

        public void setHas_blackcard(String has_blackcard) {
            this.has_blackcard = has_blackcard;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setHelp_link(String help_link) {
            this.help_link = help_link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeed_bind_toast(String need_bind_toast) {
            this.need_bind_toast = need_bind_toast;
        }
    }
}
