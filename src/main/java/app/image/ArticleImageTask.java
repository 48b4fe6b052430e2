/*
 * A BannerLoadTask whose only change is typing the ad as an Article.
 */
package app.image;

import android.content.Context;

import app.ads.core.AdLoadListener;
import app.ads.model.Article;

public class ArticleImageTask extends BannerLoadTask {
    public ArticleImageTask(Context context, Article ad, AdLoadListener listener) {
        super(context, ad, listener);
    }
}
