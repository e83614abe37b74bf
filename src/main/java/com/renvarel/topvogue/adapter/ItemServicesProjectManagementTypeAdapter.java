/*
 * Binds one project group per row, makes sure each product has at least one SKU, and lists those
 * SKUs in a nested list built with ItemServicesProjectManagementTypeItemAdapter. Tapping the group
 * header animates the SKU area open or shut. The fields row, arrow and rowProduct remember the
 * last toggled group, so opening a new group collapses the one left open. Each product's isExpand
 * holds its state, so a rebind keeps a closed group at zero height. Other buttons open photo,
 * description and detail screens for the product.
 */
package com.renvarel.topvogue.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.AnimFlipHorizontal;
import com.renvarel.common.util.AnimHeightCompute;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.ManageProjectPhotosActivity;
import com.renvarel.topvogue.activity.ProjectDescriptionActivity;
import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.activity.ServicesProjectManagementActivity;
import com.renvarel.topvogue.model.OptionSku;
import com.renvarel.topvogue.model.ProductManagement;
import com.renvarel.topvogue.model.SkuProduct;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

import java.util.ArrayList;
import java.util.List;

public class ItemServicesProjectManagementTypeAdapter extends ListViewItemBuilderAdapter{
    
    /**
     * Set on the first buildItem together with lineHeight and anim, which the click handlers use.
     */
    private ServicesProjectManagementActivity activity;
    private AnimFlipHorizontal anim;
    private float lineHeight;
    
    /**
     * Area, arrow and product of the last toggled group, shared across all rows so that only one
     * group stays open.
     */
    private View row;
    private View arrow;
    private ProductManagement rowProduct;
    
    private List<ProductManagement> products;
    
    /**
     * Gives a product with no SKUs one synthesized SKU, marked isBuild, that copies the product's
     * market and shop prices. It has a single option named after the product, with the category
     * name as its value. The model itself is changed, so later binds find one SKU and return at
     * once.
     */
    private void skuCheck(ProductManagement pm){
        
        if(pm.sku != null && pm.sku.size() > 0){
            return;
        }
        if(pm.sku == null){
            pm.sku = new ArrayList<SkuProduct>();
        }
        
        SkuProduct sku = new SkuProduct();
        pm.sku.add(sku);
        
        sku.isBuild = true;
        sku.original_price = pm.market_price;
        sku.price = pm.shop_price;
        sku.product_id = pm.ids;
        sku.price_not_update = pm.price_not_update;
        sku.option = new ArrayList<OptionSku>();
        OptionSku optionSku = new OptionSku();
        sku.option.add(optionSku);
        optionSku.option_name = pm.product_name;
        optionSku.option_value_name = pm.category_name;
    }
    

    @Override
    public void buildItem(IListView parent, View view, Object obj, int pos) {
        
        if(activity == null){
            activity = (ServicesProjectManagementActivity) parent.getActivity();
            lineHeight = parent.getRes().getDimension(R.dimen.d47);
            
            anim = new AnimFlipHorizontal(activity);
        }
        
        final ViewHolder vh = (ViewHolder) getViewHolder(view);
        //没有规格时补一个默认规格
        final ProductManagement product = ((ProductManagement) obj);
        
        skuCheck(product);
        
        // Tags the row as "p" plus the product id; SKU rows use an "s" prefix instead.
        view.setTag("p" + product.ids);
        
        vh.title.setText(product.product_name);
        vh.num.setText("" + product.sku.size());
        
        // The group position pos goes to the child adapter so each SKU row can pass it on to the
        // editor.
        final ListViewBuilder builder = new ListViewBuilder(parent.getActivity(), vh.typeItemArea, null, R.layout.item_services_project_management_type_item, new ItemServicesProjectManagementTypeItemAdapter(pos));
        builder.appendDataList(product.sku, true);
        builder.notifyDataSetChanged(true);
        
        // Closed groups start at height 0, while an open group keeps its layout height.
        if(!product.isExpand){
            vh.area.getLayoutParams().height = 0;
            vh.area.requestLayout();
        } 
        // The full open height is one d47 line per SKU plus a fixed d56 part; for example, 3 SKUs
        // give 3 × d47 + d56.
        final float maxH = (lineHeight * product.sku.size()) + parent.getRes().getDimension(R.dimen.d56);
        //分组信息展开 闭合
        vh.typeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                anim.start(vh.arrow);
                // The arrow tag is read after anim.start, and a true value takes the expand
                // branch.
                boolean isTODown = (Boolean) vh.arrow.getTag(R.id.final_arrow_key);
                if(isTODown){
                    
                    // If another group was last toggled and its arrow still reads true, its arrow
                    // is flipped back, its area collapsed and its isExpand cleared. The equals
                    // check skips the group that is being opened.
                    if(row != null && !row.equals(vh.area) && (Boolean)arrow.getTag(R.id.final_arrow_key)){
                        anim.start(arrow);
                        AnimHeightCompute.collapse(row, 0, 0);
                        rowProduct.isExpand = false;
                    }
                    product.isExpand = true;
                    AnimHeightCompute.expand(vh.area, 0, maxH);
                }else{
                    AnimHeightCompute.collapse(vh.area, 0, maxH);
                    product.isExpand = false;
                }
                // Remembered even on collapse; the arrow-tag check above keeps a closed group from
                // being collapsed twice.
                row = vh.area;
                arrow = vh.arrow;
                rowProduct = product;
            }
        });
        
        //项目图片
        vh.topIntroducePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                ManageProjectPhotosActivity.startActivity(activity, Long.valueOf(product.ids));
            }
        });
        
        //项目介绍
        vh.projectIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                ProjectDescriptionActivity.startActivity(activity, Long.valueOf(product.ids));
            }
        });
        
        //查看详情
        vh.scanDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                ProjectDetailActivity.startActivity(activity, product.ids);
            }
        });
        
        // The bottom line is made visible on the last row.
        if (parent.getCount() == (pos + 1)) {
            vh.bottomLine.setVisibility(View.VISIBLE);
        }
    }
    
    private class ViewHolder extends ListViewItemHolder{
        public TextView title;
        public TextView num;//几种类别
        
        public View arrow;
        
        public LinearLayout area;//触发束伸动画状态控件
        public LinearLayout typeItemArea;//填充项目子数据列表
        public View typeLine;//分组信息布局
        public View bottomLine;
        
        public TextView topIntroducePhoto;
        public TextView projectIntroduce;
        public TextView scanDetail;
    }

    @Override
    public ListViewItemHolder buildViewHolder(View view) {
        ViewHolder vh = new ViewHolder();
        vh.title = (TextView) view.findViewById(R.id.type_title);
        vh.num = (TextView) view.findViewById(R.id.type_item_count);
        vh.arrow = view.findViewById(R.id.type_arrow);
        
        vh.area = (LinearLayout) view.findViewById(R.id.type_item_area);
        vh.typeItemArea = (LinearLayout) view.findViewById(R.id.type_item_area2);
        vh.typeLine = view.findViewById(R.id.type_line);
        vh.bottomLine = view.findViewById(R.id.type_item_bottom_line);
        vh.topIntroducePhoto = (TextView) view.findViewById(R.id.top_introduce_photo);
        vh.projectIntroduce = (TextView) view.findViewById(R.id.project_introduce);
        vh.scanDetail = (TextView) view.findViewById(R.id.scan_detail);
        return vh;
    }
    
    public void setAllProducts(List<ProductManagement> products){
        
        this.products = products;
    }
}
