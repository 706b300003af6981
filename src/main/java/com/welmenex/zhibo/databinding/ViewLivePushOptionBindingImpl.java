/*
 * Binding for the push option layout. The constructor finds the two views and passes them to the
 * base class with zero observed fields; every update hook is a no-op because the layout has no
 * variables to set.
 */
package com.welmenex.zhibo.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.welmenex.zhibo.R;

/**
 * The layout has no variables or expressions: the binding only finds its two views.
 */
public class ViewLivePushOptionBindingImpl extends ViewLivePushOptionBinding {

    /**
     * Clears the tag the inflater left on root, then stores this binding on root through
     * setRootTag so it can be looked up from the view later.
     */
    public ViewLivePushOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.pushStream), root.findViewById(R.id.onlyReceiveMsg));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every variable id, which tells the caller this layout has no variable with
     * that id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
