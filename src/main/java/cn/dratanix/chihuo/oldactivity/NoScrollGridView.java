/*
 * A GridView that takes its size from its width, or from a maxHeight attribute when it holds four
 * items. It asks for an unbounded height so every row is laid out at once instead of scrolling
 * inside the grid.
 */
package cn.dratanix.chihuo.oldactivity;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import cn.dratanix.chihuo.ResourceIds;

public class NoScrollGridView extends GridView {

    // 设置不滚动

    private int maxHeight;        //最大高度

    private int childCount;       //展示的图片数量



    /**
     * Both shorter constructors chain to the three-argument one, so the attribute is read
     * whichever constructor is used.
     */
    public NoScrollGridView(Context context) {

        this(context, null);

    }



    public NoScrollGridView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }



    public NoScrollGridView(Context context, AttributeSet attrs,
                            int defStyleAttr) {

        super(context, attrs, defStyleAttr);



        //获取定义的属性

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.NoScrollGridView);

        //获取自定义属性：最大高度

        maxHeight = (int) a.getDimension(0, -1);

        // maxHeight is -1 when the layout omits the attribute. The TypedArray is recycled because
        // the framework pools these arrays.
        a.recycle();

    }



    /**
     * Lets the caller declare the item count before any children exist, since onMeasure checks
     * this value as well as the real child count.
     */
    public void setChildCount(int count) {

        childCount = count;

    }



    @Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 重新计算高度

        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        // 获取宽度已经测量的大小

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int height;

        // Four items, counted either way, set the size to two thirds of maxHeight: 600 gives 400,
        // and the default -1 gives 0 through integer division. Any other count makes the size
        // equal the measured width.
        if (getChildCount()==4 || childCount ==4){

            height = maxHeight*2/3;

        }else {

            height = width;

        }

        height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // The exact size is passed as the width spec. The height spec is AT_MOST a value shifted
        // right by two so it fits the 30 size bits of a MeasureSpec, which lets the grid take its
        // full content height.
        super.onMeasure(height, expandSpec);

    }





}
