/*
 * A composite input row: an EditText with an optional left icon, left label, right text and right
 * icon, each set from the CustomEditText styleable attributes when the view is inflated from XML.
 * When a right icon is configured it works as a clear button. Tapping it empties the field, and
 * the text watcher shows it only while the field holds text. Callers reach the inner EditText
 * through getText, setText, getContentView and the IME pass-through methods.
 */
package app.menu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;

public class CustomEditText extends LinearLayout implements View.OnClickListener ,TextWatcher{
	private ImageView img_rightDrawable;
	private ImageView img_leftDrawable;
	private TextView tv_leftText;
	private TextView tv_rightText;
	private EditText et_content;
	/**
	 * Set once in init. setRightDrawable changes only the image and leaves this flag, and the
	 * icon's visibility, as init set them.
	 */
	private boolean hasRightDrawable;
	@SuppressLint("NewApi")
    public CustomEditText(Context context, AttributeSet attrs,
                          int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	public CustomEditText(Context context) {
		super(context);
		// The one-argument form passes null attrs, so every styled value falls back to its
		// default. All three constructors end in init.
		init(context, null);
	}
	
	public void setImeActionLabel(CharSequence label, int actionId) {
		et_content.setImeActionLabel(label, actionId);
	}
	public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
		et_content.setOnEditorActionListener(l);
	}

	private void init(Context context, AttributeSet attrs) {
	  	// Inflates custom_edit_text directly into this layout, so the findViewById lookups below
	  	// search its children.
	  	LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  	factory.inflate(R.layout.custom_edit_text, this);

	  	img_leftDrawable = (ImageView) findViewById(R.id.left_drawable);
	  	img_rightDrawable = (ImageView) findViewById(R.id.right_drawable);
	  	img_rightDrawable.setOnClickListener(this);
	  	tv_leftText = (TextView) findViewById(R.id.left_text);
	  	tv_rightText = (TextView) findViewById(R.id.right_text);
	  	et_content = (EditText) findViewById(R.id.et_content);
        et_content.addTextChangedListener(this);
	  	// Attributes are read by index into R.styleable.CustomEditText: 0 for left drawable, 1 for
	  	// left text, 2 for right drawable, 3 for right text, 4 for hint. A missing resource reads
	  	// as 0.
	  	TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CustomEditText);
	  	
	  	int left_drawable = typedArray.getResourceId(0 ,0);
	  	if(left_drawable == 0){
			img_leftDrawable.setVisibility(View.GONE);
    	}else{
    		img_leftDrawable.setImageResource(left_drawable);
    	}
	  	
	  	int hint = typedArray.getResourceId(4 ,0);
	  	String hintStr = "";
	  	// The hint accepts either a string resource or a literal. An id of 0 means the attribute
	  	// was a plain string or was absent, and in that case getString returns that text or null.
	  	hintStr= hint == 0 ? typedArray.getString(4): getResources().getString(hint);
	  	et_content.setHint(hintStr);
	  	
	  	int leftText = typedArray.getResourceId(1 ,0);
	  	if(leftText == 0){
			tv_leftText.setVisibility(GONE);
    	}else{
    		tv_leftText.setText(leftText);
    	}
	  	// The right text is made visible only when given. Otherwise the visibility set in the
	  	// layout file stays.
	  	int right = typedArray.getResourceId(3, 0);
	  	if (right != 0) {
	  		tv_rightText.setText(right);
	  		tv_rightText.setVisibility(View.VISIBLE);
		}
	  	int rigDraw = typedArray.getResourceId(2 ,0);
	  	hasRightDrawable = rigDraw != 0;
	  	if(rigDraw == 0){
			img_rightDrawable.setVisibility(View.GONE);
    	}else{
    		img_rightDrawable.setImageResource(rigDraw);
    	}
	    // Input type comes from android:inputType in attrs; otherwise the field keeps its own.
	    TypedArray inputTypeArray = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.inputType});
	    et_content.setInputType(inputTypeArray.getInt(0, et_content.getInputType()));
	    // Both TypedArrays are recycled after their last read, which returns them to the shared
	    // pool.
	    inputTypeArray.recycle();
	  	typedArray.recycle();
	}
	
	public void setRightDrawable(int resource){
		img_rightDrawable.setImageResource(resource);
	}
	
	public ImageView getRightDrawable() {
		return img_rightDrawable;
	}
	
	public void setLeftDrawable(int resource,String text){
		img_leftDrawable.setImageResource(resource);
		tv_leftText.setText(text);
	}
	
	public void setLeftDrawable(int resource,int text){
		img_leftDrawable.setImageResource(resource);
		tv_leftText.setText(text);
	}
	
	public Editable getText(){
		return et_content.getText();
	}
	
	public void setText(String val){
		et_content.setText(val);;
	}

	@Override
	public void onClick(View v) {
		// Only the right icon registers this listener, so clearing is the only action. The
		// resulting empty text fires onTextChanged, which hides the icon again.
		switch (v.getId()) {
		case R.id.right_drawable:
			et_content.setText("");
			break;

		default:
			break;
		}
	}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * A row built without a right drawable never gains the clear icon; otherwise it shows only
     * while text is present.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        if(hasRightDrawable){
            // Typing "a" shows the icon, and deleting back to "" hides it. Null counts as empty.
            if(TextUtils.isEmpty(s)){
                img_rightDrawable.setVisibility(View.GONE);
            }else{
                img_rightDrawable.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    
    public EditText getContentView() {
		return et_content;
	}
}
