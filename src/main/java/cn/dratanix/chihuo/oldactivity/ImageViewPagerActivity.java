/*
 * Full-screen pager of food images with calorie and title captions. It is opened with an intent
 * extra "list" whose first element is a list of maps holding picLink, calories and title, and
 * whose second element is the starting index. onCreate copies those maps into three parallel lists
 * indexed by page position, then sets up the pager and its page counter. ImagePagerAdapter
 * inflates one page per image and loads it through Glide, filling the captions and showing the
 * download button once the image is ready. Tapping the image closes the activity. The download
 * button saves the image to external storage on an RxJava io thread and reports the outcome in a
 * toast.
 */
package cn.dratanix.chihuo.oldactivity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dratanix.chihuo.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewPagerActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView numberText;
    private FrameLayout frameLayout;

    /**
     * Parallel lists: the same index gives one item's image link, calorie value and title, so all
     * three must keep the same order and size.
     */
    private ArrayList<String> picLinks, calorieList, titleList;
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.old_activity_image_view_pager);

        Bundle bundle = getIntent().getExtras();
        // Element 0 must be the list of item maps and element 1 an Integer start position, as the
        // casts below require.
        ArrayList dataList = bundle.getParcelableArrayList("list");
        ArrayList<Map<String, Object>> data = (ArrayList<Map<String, Object>>) dataList.get(0);
        picLinks = new ArrayList<>();
        calorieList = new ArrayList<>();
        titleList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each value is turned into text with toString, so every map needs all three keys.
            picLinks.add(data.get(i).get("picLink").toString());
            calorieList.add(data.get(i).get("calories").toString());
            titleList.add(data.get(i).get("title").toString());
        }
        currentIndex = (int) dataList.get(1);

        // An item list with no entries closes the activity before any view is looked up.
        if (picLinks == null || picLinks.isEmpty()) {
            finish();
            return;
        }

        initViews();
        setupPageListener();
    }

    private void initViews() {
        numberText = (TextView) findViewById(R.id.numTV);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        frameLayout = (FrameLayout) findViewById(R.id.FrameLayout_image_view_page);

        // The counter is one-based: currentIndex 2 with five images shows "3/5".
        numberText.setText((currentIndex + 1) + "/" + picLinks.size());
        viewPager.setAdapter(new ImagePagerAdapter());
        // The position is set after the adapter so the pager can open directly on the chosen
        // image.
        viewPager.setCurrentItem(currentIndex);
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, using the same one-based numbering.
                numberText.setText((position + 1) + "/" + picLinks.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Closes a stream while tolerating null and swallowing IOException. This lets the download's
     * finally block release streams that were never opened or were already closed.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Serves one page per image link. Each page view is its own key object, which is why
     * isViewFromObject compares by identity and destroyItem removes the same view.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picLinks.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        public View createPageView(ViewGroup container, final int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.old_activity_image_detial, container, false);
            // The layout is inflated without attaching, so it must be added here for the pager to
            // display it.
            container.addView(view);

            final View downloadView = view.findViewById(R.id.download);
            View loadingView = view.findViewById(R.id.laoding);
            final TextView caloriesView = (TextView) view.findViewById(R.id.tv_img_del_calories);
            final TextView titleView = (TextView) view.findViewById(R.id.tv_img_del_title);

            downloadView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is captured at page creation, so each page's button saves its
                    // own image.
                    saveImage(picLinks.get(position));
                }
            });

            downloadView.setTag(picLinks.get(position));

            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A plain tap on the image closes the whole viewer.
                    finish();
                }
            });
            // Captions are handed to the loader rather than set now, so they appear only after the
            // image has loaded.
            loadImage(picLinks.get(position), imageView, loadingView, downloadView, calorieList.get(position),
                    caloriesView, titleList.get(position), titleView);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returning false from both listener methods lets Glide carry on with its default
         * handling, including putting the drawable into the view. On a load error nothing here
         * changes, so the loading view stays and the captions stay empty.
         */
        void loadImage(String url, final ImageView view, final View loadingView, final View downloadView, final String calories, final TextView caloriesView, final String title, final TextView titleView) {
            Glide.with(ImageViewPagerActivity.this)
                    .load(url)
                    .fitCenter()
                    .listener(new RequestListener<String, GlideDrawable>() {

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                 boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource,
                                                    String model, Target<GlideDrawable> target,
                                                    boolean isFromMemoryCache, boolean isFirstResource) {
                            loadingView.setVisibility(View.GONE);
                            downloadView.setVisibility(View.VISIBLE);
                            caloriesView.setText(calories + "大卡/100克");
                            titleView.setText(title);
                            // Attaches pinch-zoom to the loaded image; a tap on the zoomable photo
                            // also finishes the activity.
                            PhotoViewAttacher pa = new PhotoViewAttacher(
                                    view);
                            pa.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                                @Override
                                public void onPhotoTap(View view, float x, float y) {
                                    ImageViewPagerActivity.this.finish();
                                }
                            });
                            return false;
                        }
                    })
                    .into(view);
        }

        /**
         * The Subscriber runs on the main thread and shows a toast with the saved path or the
         * error message. The Observable does the network and file work.
         */
        void saveImage(String url) {
            // 异步打开流并保存图片
            final String path = url;
            Subscriber<String> subscriber = new Subscriber<String>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(ImageViewPagerActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(String path) {
                    showSaved(path);
                }

                void showSaved(String path) {
                    Toast.makeText(ImageViewPagerActivity.this, "图片下载成功：" + path,
                            Toast.LENGTH_SHORT).show();
                }
            };
            Observable.create(new Observable.OnSubscribe<String>() {

                @Override
                public void call(Subscriber<? super String> t) {
                    download(t);
                }

                public void download(Subscriber<? super String> subscriber) {
                    // Files are named by the current time in milliseconds plus ".jpg", so repeated
                    // saves create new files in the Chihuo folder.
                    String name = System.currentTimeMillis() + ".jpg";
                    File dir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Chihuo");
                    File file = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Chihuo", name);
                    String state = Environment.getExternalStorageState();
                    // Downloading only starts when external storage is mounted; otherwise the
                    // subscriber gets an error toast text right away.
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        HttpURLConnection conn = null;
                        InputStream is = null;
                        FileOutputStream fileOutputStream = null;
                        try {
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            URL url = new URL(path);
                            conn = (HttpURLConnection) url
                                    .openConnection();
                            // Connecting may take at most 5 × 1000 = 5000 ms before an exception
                            // is raised and reported.
                            conn.setConnectTimeout(5 * 1000);
                            conn.setRequestMethod("GET");
                            conn.setDoInput(true);
                            // Only an HTTP 200 response is written to disk; any other code, such
                            // as 404, is reported with that number.
                            if (conn.getResponseCode() == 200) {
                                is = conn.getInputStream();
                                fileOutputStream = new FileOutputStream(
                                        file);
                                // Copies in 1024-byte chunks until read returns -1 at the end of
                                // the stream.
                                byte[] buffer = new byte[1024];
                                int len = 0;
                                while ((len = is.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, len);
                                }
                                // These streams are closed again in finally; closeQuietly makes
                                // that second close harmless.
                                is.close();
                                fileOutputStream.close();
                            } else {
                                subscriber.onError(new Exception("图片下载失败：" + conn.getResponseCode()));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception, from a malformed URL to a write error, is passed on
                            // and ends the method, so onNext is not reached.
                            subscriber.onError(e);
                            return;
                        } finally {
                            closeQuietly(is);
                            closeQuietly(fileOutputStream);
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                        // Only reached after a complete copy; the absolute path becomes the toast
                        // text.
                        subscriber.onNext(file.getAbsolutePath());
                    } else {
                        subscriber.onError(new Exception("没有发现sd卡，无法下载"));
                    }
                }
            }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }


}
