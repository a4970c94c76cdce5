package org.byteam.superadapter.recycler;

/**
 * Maps each item to a view type and each view type to the layout inflated for it.
 */
public interface IMultiItemViewType<T> {

    /**
     * Which view type will be used for the item at the position.
     *
     * @return the view type at the position
     */
    int getItemViewType(int position, T t);

    /**
     * Which itemView will supply for the item, according to item type.
     *
     * @return the layout id for the view type
     */
    int getLayoutId(int viewType);

}
