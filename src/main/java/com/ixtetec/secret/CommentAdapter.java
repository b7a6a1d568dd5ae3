/*
 * Supplies the rows of a comment thread list. getView reuses or inflates a row through
 * inflateItemView, then fills it from the Comment at that position using floorLabel,
 * formatRelativeTime and avatarResource. setAuthor has to run before rows are bound, because
 * getView and avatarResource both compare each comment's user name with the stored authorName. The
 * comment list is kept by reference, so a caller that changes it must then call
 * notifyDataSetChanged. Each of the two ThreadLocal formatters gives every thread its own
 * SimpleDateFormat, since that class is not thread-safe.
 */
package com.ixtetec.secret;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetec.exception.AppUtils;
import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.secret.Comment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Binds each Comment to a row with its text, relative time, floor label and avatar. Rows by the
 * secret's author get the author label, their own color and bold text.
 */
@SuppressLint("SimpleDateFormat")
public class CommentAdapter extends BaseAdapter {

	/**
	 * This is the caller's own list, not a copy; getCount, getItem and getView read it directly.
	 */
	private ArrayList<Comment> comments;
	private Context context;
	/**
	 * Both stay null until setAuthor runs. authorName decides which rows get the author styling
	 * and the default avatar, and avatarSeed is mixed into the avatar hash for everyone else.
	 */
	private String authorName, avatarSeed;
	
	/**
	 * Per-thread full timestamp format, used only by parseDateTime.
	 */
	@SuppressLint("SimpleDateFormat")
    private final ThreadLocal<SimpleDateFormat> timeFormat = new FullDateFormatHolder(this);
    /**
     * Per-thread date-only format; formatRelativeTime compares two strings from it to decide
     * whether both times fall on the same local day.
     */
    @SuppressLint("SimpleDateFormat")
    private final ThreadLocal<SimpleDateFormat> dayFormat = new DayFormatHolder(this);
	
	public CommentAdapter(Context context, ArrayList<Comment> items) {
		this.context = context;
		this.comments = items;
	}
	
	/**
	 * A non-null convertView is returned as is, so the ViewHolder set on it earlier stays valid.
	 * Only a fresh inflate builds a holder and stores it as the tag, which getView relies on when
	 * it casts getTag(). Inflating with a null parent drops the layout root's own params, so width
	 * MATCH_PARENT and height WRAP_CONTENT are set explicitly.
	 */
	private View inflateItemView(View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
            ViewHolder holder = new ViewHolder(this);
            LayoutInflater factory = LayoutInflater.from(context);
            view = factory.inflate(R.layout.secret_comment_list_item, null);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(lp);

			holder.avatar = (ImageView) view.findViewById(R.id.secret_avator_img);
			holder.text = (TextView) view.findViewById(R.id.secret_commemt_text);
			holder.time = (TextView) view.findViewById(R.id.secret_commemt_time);
			holder.floor = (TextView) view.findViewById(R.id.secret_commemt_floor_num);
			holder.author = (TextView) view.findViewById(R.id.secret_commemt_author);
			
			view.setTag(holder);
		}
		return view;
	}
	
	/**
	 * Takes a 1-based position. When AppUtils.getRegionCode() returns "1", floors 1 to 3 use their
	 * own strings and later floors use the numbered string; any other region uses the numbered
	 * string for every floor. For example, position 2 gives secret_comment_second in region "1"
	 * and secret_comment_num with 2 elsewhere.
	 */
	private String floorLabel(int position) {
    	String label = "";
    	if("1".equals(AppUtils.getRegionCode())) {
	    	if(position == 1) {
	    		label = context.getString(R.string.secret_comment_first, position);
	    	} else if(position == 2) {
	    		label = context.getString(R.string.secret_comment_second, position);
	    	} else if(position == 3) {
	    		label = context.getString(R.string.secret_comment_third, position);
	    	} else {
	    		label = context.getString(R.string.secret_comment_num, position);
	    	}
	    } else {
    		label = context.getString(R.string.secret_comment_num, position);
    	}
    	return label;
    }
	
	///根据时间获取时间发送距离现在的时间描述
    private String formatRelativeTime(long time)
    {
    	
    	// Formatting then re-parsing the time keeps whole seconds and drops milliseconds; if the
    	// parse fails, the method returns "Unknown".
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	String postTimeText = sdf.format(new Date(time));
    	Date postTime = parseDateTime(postTimeText);
        if (postTime == null)
        {
            return "Unknown";
        }
        
        String strRet = "";
        //获取当前时间
        Calendar calNow = Calendar.getInstance();
        // Same-day is decided by calendar date in the default time zone, not by a 24-hour window.
        String strCurrentDay = dayFormat.get().format(calNow.getTime());
        String strPostDay = dayFormat.get().format(postTime); 
        
        if (strCurrentDay.equals(strPostDay))
        {
            //是同一天
        	long hour_sub = (calNow.getTimeInMillis() - postTime.getTime()) / (1000 * 60 * 60);
            if (hour_sub == 0)
            {
                //同一个小时之内
            	long min_sub = (calNow.getTimeInMillis() - postTime.getTime()) / (1000 * 60);
            	min_sub = min_sub < 1 ? 1 : min_sub; 
                long min = (calNow.getTimeInMillis() - postTime.getTime()) / (1000 * 60);
            	// A post time in the future makes the difference negative and yields an empty
            	// string. Under one minute shows the "now" text; otherwise whole minutes are
            	// shown, e.g. 150 seconds shows 2.
            	if (min < 0) {
            		strRet = "";
            	}
            	else if (min < 1)
                {
            		strRet = context.getString(R.string.secret_comment_time_now);
                }
                else
                {
                    strRet = context.getString(R.string.secret_comment_time_min, (int) min_sub);
                }
            }
            else if(hour_sub >= 1)
            {
                // Reached at one hour or more on the same date. A post more than an hour ahead of
                // now makes hour_sub negative, so neither branch runs and the result stays empty.
                strRet = context.getString(R.string.secret_comment_time_hour, (int) hour_sub);
            }
        }
        else
        {
           
        	// These are whole UTC days since the epoch, so they can disagree with the local-date
        	// test above. A day_sub of 0 here means the local dates differ but the UTC day is the
        	// same, and the hour and minute logic is repeated.
        	long day_cur = calNow.getTimeInMillis() / (1000 * 60 * 60 * 24);
        	long day_last = postTime.getTime() / (1000 * 60 * 60 * 24);
        	
        	long day_sub = day_cur - day_last;
            if (day_sub == 0)
            {
                //同一天
            	long hour_sub = (calNow.getTimeInMillis() - postTime.getTime()) / (1000 * 60 * 60);
            	long min_sub = (calNow.getTimeInMillis() - postTime.getTime()) / (1000 * 60);  
            	min_sub = min_sub < 1 ? 1 : min_sub; 
                if (hour_sub == 0)
                {
                    //同一个小时之内
                    long min = (calNow.getTimeInMillis() - postTime.getTime()) / (1000 * 60);
                    if (min < 0){
                    	strRet = "";
                    }
                    else if (min < 1) {
                    	strRet = context.getString(R.string.secret_comment_time_now);
                    }
                    else {
                    	strRet = context.getString(R.string.secret_comment_time_min, (int) min_sub);
                    }
                }
                else if(hour_sub >= 1)
                {
                    strRet = context.getString(R.string.secret_comment_time_hour, (int) hour_sub);
                }
            }
            else if(day_sub >= 1){
            	// Whole UTC day difference, e.g. now in day 19000 and the post in day 18998 gives
            	// 2. A post on a later UTC day than now gives a negative day_sub and leaves the
            	// result empty.
            	strRet = context.getString(R.string.secret_comment_time_day, (int) day_sub);
            }
        }
        return strRet;
    }
    
    /**
     * Returns null for text the per-thread full format cannot parse, and formatRelativeTime turns
     * that null into "Unknown".
     */
    private Date parseDateTime(String strTime) {
        try {
            return timeFormat.get().parse(strTime);
        } catch (ParseException e) {
        }

        return null;
    }
    
    /**
     * The secret's author always gets the default avatar. Anyone else gets a picture picked from the
     * hash of avatarSeed + userName, so a name and seed pair always maps to the same picture. A
     * null name or seed concatenates as "null".
     */
    private int avatarResource(String userName) {
		int resource;
		if (userName != null && userName.equals(authorName)) {
			resource = AVATAR_DEFAULT;
		}
		else {
			int avatarIndex = (avatarSeed + userName).hashCode();
			// A negative hash is negated so that the modulo below stays non-negative.
			if(avatarIndex <= 0) avatarIndex = -avatarIndex;
			// Keeps the last three digits, then drops the last one, giving 0..99. For example,
			// 123456 gives 456, then 45.
			avatarIndex = avatarIndex % 1000 / 10;
			resource = AVATAR_SOURCE[avatarIndex];
		}
		return resource;
	}
    
    /**
     * Until this is called, authorName is null and no row counts as the author's. avatarSeed
     * becomes the seed for the avatar hash.
     */
    public void setAuthor(String authorName, String avatarSeed) {
    	// Rows already on screen keep their old styling and avatar until the list binds them
    	// again, e.g. after notifyDataSetChanged.
    	this.authorName = authorName;
    	this.avatarSeed = avatarSeed;
    }
    
    /**
     * Used for every row whose user name equals authorName.
     */
    private static final int AVATAR_DEFAULT = R.drawable.secret_avatar_default;
    /**
     * Holds 100 entries, matching the 0..99 index that avatarResource produces.
     */
    private static final int[] AVATAR_SOURCE = {
    	R.drawable.secret_avatar_1, R.drawable.secret_avatar_2, R.drawable.secret_avatar_3, R.drawable.secret_avatar_4,
    	R.drawable.secret_avatar_5, R.drawable.secret_avatar_6, R.drawable.secret_avatar_7, R.drawable.secret_avatar_8,
    	R.drawable.secret_avatar_9, R.drawable.secret_avatar_10, R.drawable.secret_avatar_11, R.drawable.secret_avatar_12,
    	R.drawable.secret_avatar_13, R.drawable.secret_avatar_14, R.drawable.secret_avatar_15, R.drawable.secret_avatar_16,
    	R.drawable.secret_avatar_17, R.drawable.secret_avatar_18, R.drawable.secret_avatar_19, R.drawable.secret_avatar_20,
    	R.drawable.secret_avatar_21, R.drawable.secret_avatar_22, R.drawable.secret_avatar_23, R.drawable.secret_avatar_24,
    	R.drawable.secret_avatar_25, R.drawable.secret_avatar_26, R.drawable.secret_avatar_27, R.drawable.secret_avatar_28,
    	R.drawable.secret_avatar_29, R.drawable.secret_avatar_30, R.drawable.secret_avatar_31, R.drawable.secret_avatar_32,
    	R.drawable.secret_avatar_33, R.drawable.secret_avatar_34, R.drawable.secret_avatar_35, R.drawable.secret_avatar_36,
    	R.drawable.secret_avatar_37, R.drawable.secret_avatar_38, R.drawable.secret_avatar_39, R.drawable.secret_avatar_40,
    	R.drawable.secret_avatar_41, R.drawable.secret_avatar_42, R.drawable.secret_avatar_43, R.drawable.secret_avatar_44,
    	R.drawable.secret_avatar_45, R.drawable.secret_avatar_46, R.drawable.secret_avatar_47, R.drawable.secret_avatar_48,
    	R.drawable.secret_avatar_49, R.drawable.secret_avatar_50, R.drawable.secret_avatar_51, R.drawable.secret_avatar_52,
    	R.drawable.secret_avatar_53, R.drawable.secret_avatar_54, R.drawable.secret_avatar_55, R.drawable.secret_avatar_56,
    	R.drawable.secret_avatar_57, R.drawable.secret_avatar_58, R.drawable.secret_avatar_59, R.drawable.secret_avatar_60,
    	R.drawable.secret_avatar_61, R.drawable.secret_avatar_62, R.drawable.secret_avatar_63, R.drawable.secret_avatar_64,
    	R.drawable.secret_avatar_65, R.drawable.secret_avatar_66, R.drawable.secret_avatar_67, R.drawable.secret_avatar_68,
    	R.drawable.secret_avatar_69, R.drawable.secret_avatar_70, R.drawable.secret_avatar_71, R.drawable.secret_avatar_72,
    	R.drawable.secret_avatar_73, R.drawable.secret_avatar_74, R.drawable.secret_avatar_75, R.drawable.secret_avatar_76,
    	R.drawable.secret_avatar_77, R.drawable.secret_avatar_78, R.drawable.secret_avatar_79, R.drawable.secret_avatar_80,
    	R.drawable.secret_avatar_81, R.drawable.secret_avatar_82, R.drawable.secret_avatar_83, R.drawable.secret_avatar_84,
    	R.drawable.secret_avatar_85, R.drawable.secret_avatar_86, R.drawable.secret_avatar_87, R.drawable.secret_avatar_88,
    	R.drawable.secret_avatar_89, R.drawable.secret_avatar_90, R.drawable.secret_avatar_91, R.drawable.secret_avatar_92,
    	R.drawable.secret_avatar_93, R.drawable.secret_avatar_94, R.drawable.secret_avatar_95, R.drawable.secret_avatar_96,
    	R.drawable.secret_avatar_97, R.drawable.secret_avatar_98, R.drawable.secret_avatar_99, R.drawable.secret_avatar_30
    };
	
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids shift when comments are inserted ahead of a
		// row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflateItemView(convertView, parent);
		
		// inflateItemView attaches a ViewHolder to every view it inflates, so this cast relies on
		// convertView having come from this adapter.
		ViewHolder holder = (ViewHolder) view.getTag();
		ImageView avatar = holder.avatar;
		TextView text = holder.text;
		TextView time = holder.time;
		TextView floor = holder.floor;
		TextView author = holder.author;
		
		String userName = comments.get(position).getUserName();
		text.setText(comments.get(position).getContent());
		time.setText(formatRelativeTime(comments.get(position).getTime()));
		// Floors are 1-based: list position 0 is shown as floor 1.
		floor.setText(floorLabel(position + 1));
		avatar.setImageResource(avatarResource(userName));
		
		// Both branches set visibility, color and boldness, because a recycled row may still carry
		// the other style from the comment it showed before.
		if(userName != null && userName.equals(this.authorName)) {
			author.setVisibility(View.VISIBLE);
			text.setTextColor(SecretApplication.getInstance().getResources().getColor(R.color.comment_button_enable));
			text.getPaint().setFakeBoldText(true);
		} else {
			author.setVisibility(View.GONE);
			text.setTextColor(SecretApplication.getInstance().getResources().getColor(R.color.comment_text_enable));
			text.getPaint().setFakeBoldText(false);
		}

		return view;
	}

}
