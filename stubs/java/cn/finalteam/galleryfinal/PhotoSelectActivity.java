/* Small working replacement for GalleryFinal (cn.finalteam, not served): the picker screen. */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.PhotoEditorforInstaPic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Lists the .jpg/.jpeg/.png files under external storage (hidden folders skipped, newest first)
 * in a grid of thumbnails (R.id.gf_grid; each cell is tagged with its file path). In single mode
 * a tap takes that photo; in multi mode taps toggle up to the maximum and R.id.gf_done hands them
 * over. Back gives nothing. R.id.gf_empty shows when there are no pictures.
 */
public class PhotoSelectActivity extends Activity {

    static final String EXTRA_MUTI = "muti";
    static final String EXTRA_MAX_SIZE = "max_size";

    private final List<String> mPaths = new ArrayList<String>();
    private final List<String> mSelected = new ArrayList<String>();
    private CoreConfig mCoreConfig;
    private boolean mMuti;
    private int mMaxSize;
    private Button mDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCoreConfig = GalleryFinal.getCoreConfig();
        if (mCoreConfig == null) {
            finish();
            return;
        }
        mMuti = getIntent().getBooleanExtra(EXTRA_MUTI, false);
        mMaxSize = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);

        // The library reads pictures from the system's MediaStore and groups them by folder, but
        // this stub walks the storage tree itself and shows every picture in one list.
        findPictures(Environment.getExternalStorageDirectory());
        Collections.sort(mPaths, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                long ta = new File(a).lastModified();
                long tb = new File(b).lastModified();
                return ta != tb ? (ta > tb ? -1 : 1) : a.compareTo(b);
            }
        });

        // The layout is built in code with only a grid, an empty notice and a done button, unlike
        // the library's screen, which also has a title bar, a folder chooser, a camera entry and a
        // preview.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setId(R.id.gf_grid);
        grid.setNumColumns(3);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public Object getItem(int position) {
                return mPaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                ImageView image;
                if (cell == null) {
                    cell = new FrameLayout(PhotoSelectActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    cell.setPadding(6, 6, 6, 6);
                    image = new ImageView(PhotoSelectActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    image = (ImageView) cell.getChildAt(0);
                }
                final String path = mPaths.get(position);
                cell.setTag(path);
                cell.setBackgroundColor(mSelected.contains(path) ? mCoreConfig.getThemeConfig().getCheckSelectedColor() : Color.TRANSPARENT);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPhotoClick(path);
                    }
                });
                mCoreConfig.getImageLoader().displayImage(PhotoSelectActivity.this, path, image, new ColorDrawable(Color.LTGRAY), size, size);
                return cell;
            }
        };
        grid.setAdapter(mAdapter);
        if (mCoreConfig.getPauseOnScrollListener() != null) {
            grid.setOnScrollListener(mCoreConfig.getPauseOnScrollListener());
        }
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView empty = new TextView(this);
        empty.setId(R.id.gf_empty);
        empty.setText(R.string.gf_empty);
        empty.setVisibility(mPaths.isEmpty() ? View.VISIBLE : View.GONE);
        root.addView(empty);

        mDone = new Button(this);
        mDone.setId(R.id.gf_done);
        mDone.setVisibility(mMuti ? View.VISIBLE : View.GONE);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelected.isEmpty()) {
                    done(mSelected);
                }
            }
        });
        root.addView(mDone);
        updateDone();

        setContentView(root);
    }

    private void findPictures(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                findPictures(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                mPaths.add(file.getPath());
            }
        }
    }

    private void onPhotoClick(String path) {
        if (!mMuti) {
            done(Collections.singletonList(path));
            return;
        }
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < mMaxSize) {
            mSelected.add(path);
        } else {
            Toast.makeText(this, getString(R.string.gf_max, mMaxSize), Toast.LENGTH_SHORT).show();
            return;
        }
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    private void updateDone() {
        mDone.setText(getString(R.string.gf_done, mSelected.size(), mMaxSize));
        mDone.setEnabled(!mSelected.isEmpty());
    }

    private void done(List<String> paths) {
        List<PhotoInfo> resultList = new ArrayList<PhotoInfo>();
        for (String path : paths) {
            resultList.add(new PhotoInfo(path));
        }
        finish();
        GalleryFinal.deliver(resultList);
    }
}
