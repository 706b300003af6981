/*
 * Keeps search filter values in seven string lists, one per filter kind. Each setX call adds or
 * removes one value and keeps at most one copy of it; each claer method empties one list, and
 * clearAll empties all seven. The lists are created with the bean and never replaced, so every
 * getter returns an array that is never null, with length zero when nothing is chosen.
 */
package com.welmenex.zhibo.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchParamBean {
    /**
     * Created here and never reassigned, and only the methods below change their contents, so no
     * list is ever null.
     */
    private List<String> brands = new ArrayList<>();
    private List<String> category = new ArrayList<>();
    private List<String> condition = new ArrayList<>();
    private List<String> size = new ArrayList<>();
    private List<String> discount_range = new ArrayList<>();
    private List<String> customer_type = new ArrayList<>();
    private List<String> watch_type = new ArrayList<>();

    /**
     * Walks the list with an Iterator and drops every element equal to deletevalue through
     * ite.remove(). This avoids the ConcurrentModificationException that List.remove inside a
     * for-each loop would throw. An empty list is left as it is; a null deletevalue throws
     * NullPointerException once there is an element to compare.
     */
    private void deleteValue(List<String> value, String deletevalue) {
        Iterator<String> ite = value.iterator();
        while (ite.hasNext()) {
            String next = ite.next();
            if (deletevalue.equals(next)) {
                ite.remove();
            }
        }


    }

    public void claerBrands() {
        brands.clear();
    }

    public void claerCatagory() {
        category.clear();
    }

    public void claerCondition() {
        condition.clear();
    }

    public void claerCustomerType() {
        customer_type.clear();
    }

    public void claerDiscountRange() {
        discount_range.clear();
    }

    public void claerSize() {
        size.clear();
    }

    public void claerWatchType() {
        watch_type.clear();
    }

    public void clearAll() {
        brands.clear();
        category.clear();
        condition.clear();
        size.clear();
        discount_range.clear();
        customer_type.clear();
        watch_type.clear();
    }

    /**
     * Copies the list into a fresh array of the same size, so changing the returned array leaves
     * the stored values alone. With no brands chosen, the result has length zero.
     */
    public String[] getBrands() {
        return brands.toArray(new String[brands.size()]);
    }

    public String[] getCategory() {
        return category.toArray(new String[category.size()]);
    }

    public String[] getCondition() {
        return condition.toArray(new String[condition.size()]);
    }

    public String[] getCustomer_type() {
        return customer_type.toArray(new String[customer_type.size()]);
    }

    public String[] getDiscount_range() {
        return discount_range.toArray(new String[discount_range.size()]);
    }

    public String[] getSize() {
        return size.toArray(new String[size.size()]);
    }

    public String[] getWatch_type() {
        return watch_type.toArray(new String[watch_type.size()]);
    }

    /**
     * With isClick true, the value is first removed and then appended, so it ends up last and
     * appears once: brands [A, B] with setBrands(true, "A") gives [B, A]. With isClick false,
     * every copy is removed, and removing a value that is absent changes nothing. The other six
     * setters follow the same pattern.
     */
    public void setBrands(boolean isClick, String brands) {
        if (isClick) {
            // 先清除,再加入,防止重复
            deleteValue(this.brands, brands);
            this.brands.add(brands);
        } else {
            deleteValue(this.brands, brands);
        }
    }

    public void setCategory(boolean isClick, String category) {
        if (isClick) {
            deleteValue(this.category, category);
            this.category.add(category);
        } else {
            deleteValue(this.category, category);
        }
    }

    public void setCondition(boolean isClick, String condition) {
        if (isClick) {
            deleteValue(this.condition, condition);
            this.condition.add(condition);
        } else {
            deleteValue(this.condition, condition);
        }
    }

    public void setCustomer_type(boolean isClick, String customer_type) {
        if (isClick) {
            deleteValue(this.customer_type, customer_type);
            this.customer_type.add(customer_type);
        } else {
            deleteValue(this.customer_type, customer_type);

        }
    }

    public void setDiscount_range(boolean isClick, String discount_range) {
        if (isClick) {
            deleteValue(this.discount_range, discount_range);
            this.discount_range.add(discount_range);
        } else {
            deleteValue(this.discount_range, discount_range);

        }
    }

    public void setSize(boolean isClick, String size) {
        if (isClick) {
            deleteValue(this.size, size);
            this.size.add(size);
        } else {
            deleteValue(this.size, size);

        }
    }

    public void setWatch_type(boolean isClick, String watch_type) {
        if (isClick) {
            deleteValue(this.watch_type, watch_type);
            this.watch_type.add(watch_type);
        } else {
            deleteValue(this.watch_type, watch_type);

        }
    }
}
