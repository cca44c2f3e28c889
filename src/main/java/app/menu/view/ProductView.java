/*
 * Builds one product row for either of two order-line models. The two constructors each store only
 * their own model, and initView then picks a branch by checking which model is non-null, trying
 * OrderGoods first. An OrderGoods row loads its picture from the download URL and opens a
 * full-screen gallery when tapped. An IkeaOrderLineList row has no image handling but fills in the
 * price.
 */
package app.menu.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.IkeaOrderLineList;
import app.menu.model.OrderGoods;
import app.menu.request.HttpUrls;
import app.menu.utils.FormatUtils;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

import java.util.ArrayList;

public class ProductView extends LinearLayout {

	private Context context ;
	private OrderGoods orderGoods;
	private IkeaOrderLineList ikeaOrderLineList;

	public ProductView(Context context, OrderGoods orderGoods ) {
		super(context);
		this.context = context ;
		this.orderGoods = orderGoods ;
		// Only orderGoods is set here, so initView takes its first branch.
		initView();
	}

	public ProductView(Context context, IkeaOrderLineList ikeaOrderLineList ) {
		super(context);
		this.context = context ;
		this.ikeaOrderLineList = ikeaOrderLineList ;
		initView();
	}

	private void initView() {

		View view= LayoutInflater.from(context).inflate(R.layout.goods_item,this);
		CubeImageView goods_img = (CubeImageView) view.findViewById(R.id.goods_img);
		TextView product_name = (TextView) view.findViewById(R.id.product_name);
		TextView sum= (TextView)view.findViewById(R.id.sum);
		TextView tv_money= (TextView)view.findViewById(R.id.tv_money);
		if(orderGoods!=null){
			ImageLoader loader = ImageLoaderFactory.create(context);
			// The image URL is the download base followed by the picture id as the fileId query
			// value, for example base + "?fileId=" + picture id.
			goods_img.loadImage(loader, HttpUrls.DOWN_PHOTO()+"?fileId="+orderGoods.getPicture());
			goods_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<String > stringList =new ArrayList<String >();
					stringList.add(HttpUrls.DOWN_PHOTO()+"?fileId="+orderGoods.getPicture());
					// The same URL is put into a one-item list. The gallery is non-checkable, so
					// it only displays the picture.
					Album.gallery(context).checkedList(stringList)
							.checkable(false)
							.widget(Widget.newDarkBuilder(context).title("查看大图").statusBarColor(Color.WHITE)
									.build())
							.start();
				}
			});
			product_name.setText(orderGoods.getName());
			// The count is shown with an "X " prefix. For example, a count of 3 shows "X 3".
			// tv_money is not touched in this branch.
			sum.setText("X "+orderGoods.getNum());
		}else if(ikeaOrderLineList!=null){
			product_name.setText(ikeaOrderLineList.getDescription());
			// The ordered quantity is preferred. The plain quantity is used only when
			// getQuantityOrdered() is null.
			sum.setText(ikeaOrderLineList.getQuantityOrdered() ==  null ? "" + ikeaOrderLineList.getQuantity() : "" + ikeaOrderLineList.getQuantityOrdered());
			// The unit price is preferred, with the price as the fallback. Either value goes
			// through fomatBigDecimal and gets a ¥ prefix.
			tv_money.setText("¥"+(ikeaOrderLineList.getUnitPrice() == null ? FormatUtils.fomatBigDecimal(ikeaOrderLineList.getPrice()) : FormatUtils.fomatBigDecimal(ikeaOrderLineList.getUnitPrice())));

		}
	}
}
