/*
 * Adapts the banner library's image loader callback to Glide, passing any path type Glide accepts
 * straight into the given ImageView.
 */
package app.menu.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 首页轮播图的图片加载器：用 Glide 把 path（网址、文件或资源）加载到轮播图的 ImageView 中
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
