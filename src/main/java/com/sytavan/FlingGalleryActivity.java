/*
 * Shows four inflated pages in a FlingGallery above a checkbox that switches the gallery between
 * circular and non-circular paging. onCreate wires an adapter whose getView builds a
 * GalleryViewItem for each position, stacks gallery and checkbox in a vertical LinearLayout and
 * sets it as the content view. Touches that reach the activity are forwarded to the gallery, and
 * the first page's text view is kept in a field so its click handler can show that text as a
 * toast.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytavan.utils.FlingGallery;

public class FlingGalleryActivity extends Activity {

    private CheckBox mCheckBox;
    private FlingGallery mGallery;

    /**
     * Only the length matters: it gives the adapter a count of four, positions 0 to 3, while the
     * labels themselves are never drawn because getView is replaced.
     */
    private final String[] mLabelArray = {
            "View1", "View2",  "View3","View4" };
    private TextView firstPageText;
    /**
     * Called for touches that no child view consumed; the gallery's result is returned as whether
     * the event was handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return mGallery.onGalleryTouchEvent(event);
    }
    


	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGallery = new FlingGallery(this);
        mGallery.setPaddingWidth(5);
        mGallery.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, mLabelArray) {
            public View getView(int position, View convertView, ViewGroup parent) {

            	Log.d("msg", "count="+position);
                // Any recycled view that is not a GalleryViewItem is discarded and a fresh item is
                // built for this position.
                if (convertView == null || !(convertView instanceof GalleryViewItem)) {
                    convertView = new GalleryViewItem(
                            getApplicationContext(), position);
                }

                return (GalleryViewItem) convertView;
            }
        });
        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Weight 1 lets the gallery take the height that the checkbox leaves free.
        params.weight = 1;
        linearLayout.addView(mGallery, params);

        mCheckBox = new CheckBox(getApplicationContext());
        mCheckBox.setText("Gallery is Circular");
        mCheckBox.setPadding(50, 10, 0, 10);
        mCheckBox.setTextSize(30);
        // Checking the box here does not call setIsGalleryCircular, so the gallery keeps its own
        // initial setting until the first click.
        mCheckBox.setChecked(true);
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// 设置画廊是否循环
                mGallery.setIsGalleryCircular(mCheckBox.isChecked());
            }
        });

        linearLayout.addView(mCheckBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(linearLayout);
        
        
    }

    /**
     * Gallery item that inflates the layout belonging to its position
     *
     *
     */
    private class GalleryViewItem extends TableLayout {

        /**
         * This is an inner class so it can use the activity's getLayoutInflater and the firstPageText field.
         * Positions above 3 give an empty item.
         */
        public GalleryViewItem(Context context, int position) {
            super(context);
            this.setOrientation(LinearLayout.VERTICAL);
            this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            if(position==0){
            	 LayoutInflater inflater = getLayoutInflater();
            	// Inflating with a null root drops the layout's own root layout parameters, so the
            	// FILL_PARENT params passed to addView decide the page size.
            	View view= inflater.inflate(R.layout.main_view01, null);
            	// Each position-0 item built overwrites this activity field, so listeners of older
            	// items also toast the newest item's text.
            	firstPageText = (TextView) view.findViewById(R.id.main_view01);
            	   firstPageText.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// firstPageText is read at click time, so it refers to the most recently built
						// position-0 view.
						Toast.makeText(getApplicationContext(), firstPageText.getText().toString(), Toast.LENGTH_SHORT).show();
					}
				});
                this.addView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

            }else if(position==1){
            	 LayoutInflater inflater = getLayoutInflater();
                	View view= inflater.inflate(R.layout.main_view02, null);
                    this.addView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            }else if(position==2){
            	 LayoutInflater inflater = getLayoutInflater();
                	View view= inflater.inflate(R.layout.main_view03, null);
                    this.addView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            }else if( position==3){
            	 LayoutInflater inflater = getLayoutInflater();
                	View view= inflater.inflate(R.layout.main_view04, null);
                    this.addView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            	
            }

        }
    }
}
