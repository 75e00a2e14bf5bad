/*
 * RecyclerView adapter that lists permissions as numbered rows. Each row shows a name from a
 * string resource, a description whose first four characters are styled as a link, and a status
 * text. setData replaces two parallel lists, names and status codes, and refreshes the view. The
 * row count comes from the name list, so the status list must be at least as long. A static
 * listener, shared by every adapter, receives taps on the request span.
 */
package com.obsalio.x3dgame.lvzhou;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalio.x3dgame.alpha.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.InnerHolder> {
    private Context mContext;
    /**
     * Permission names, indexed the same way as mAll_permission_status.
     */
    private List<String> mAll_permission_list = new ArrayList<>();
    private List<Integer> mAll_permission_status = new ArrayList<>();
    private List<String> mNo_permissionList = new ArrayList<>();
    private List<String> mDeny_access_permissionList = new ArrayList<>();
    private static final String PACKAGE_URL_SCHEME = "package:";
    private String permission_name;
    private String permission_reason;

    /**
     * This field is static, so the last listener set applies to all adapters and stays referenced
     * until it is replaced.
     */
    static private onSetStartSettingInterface onSetStartSettingInterface;

    public PermissionAdapter(Context context) {
        mContext = context;
    }

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false);
        return new InnerHolder(item);
    }

    @Override
    public void onBindViewHolder(InnerHolder holder, int position) {
        // The row name comes from a string resource named "z7p_" plus the list entry. A missing
        // resource gives id 0, and getString then throws Resources.NotFoundException.
        String permission_name_string = "z7p_" + mAll_permission_list.get(position);

        int field_permission_name = mContext.getResources().getIdentifier(permission_name_string, "string", mContext.getPackageName());
        permission_name = mContext.getString(field_permission_name);


        TextView permission_name = holder.itemView.findViewById(R.id.item_permission_name);
        TextView permission_predesc = holder.itemView.findViewById(R.id.item_permission_description);
        TextView permission_status = holder.itemView.findViewById(R.id.item_permission_status);

        // this.permission_name is the resource text stored above, which the local TextView of the
        // same name shadows. Position 0 shows as "1: " followed by the name.
        permission_name.setText((position + 1) + ": " + this.permission_name);

        // toString drops any spans from an earlier bind, so a recycled row gets its spans built
        // again on plain text.
        String permission_predesc_string = permission_predesc.getText().toString();
        setPreDesClick(mContext, permission_predesc, permission_predesc_string, "权限状态");

        // Status 0 shows as denied in black. Any other value shows "不再允许访问" in red.
        if (mAll_permission_status.get(position) == 0) {
            //拒绝状态
            permission_status.setText("拒绝");
            permission_status.setTextColor(mContext.getResources().getColor(android.R.color.black));
        } else {
            //不再允许访问状态
            permission_status.setText("不再允许访问");
            permission_status.setTextColor(mContext.getResources().getColor(com.xzg.x3dgame.R.color.x3dgame_color_red_0));

        }

    }

    private void setPreDesClick(Context context, TextView textView, String string, String sub_string) {
        // 前四个字符设为可点击、带下划线的紫色文字
        SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
        // The text must be at least four characters long, or setSpan throws
        // IndexOutOfBoundsException. The same range also gets the underline and purple color
        // spans.
        spannableString.setSpan(new PreDescTextViewURLSpan(sub_string), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.xzg.x3dgame.R.color.x3dgame_color_purple_0)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }

    private void setReqClick(Context context, TextView textView, String string, String sub_string) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
        // Styles the first three characters. This span calls the static listener when tapped, and
        // LinkMovementMethod is what lets the TextView deliver that tap.
        spannableString.setSpan(new PreRequestTextViewURLSpan(), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.xzg.x3dgame.R.color.x3dgame_color_grey_0)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    class PreDescTextViewURLSpan extends ClickableSpan {
        String per_reason = null;

        public PreDescTextViewURLSpan(String s) {
            per_reason = s;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Each span sets its own paint color and turns off the underline that ClickableSpan
            // draws by default.
            ds.setColor(mContext.getResources().getColor(com.xzg.x3dgame.R.color.x3dgame_color_grey_0));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
        }
    }

    class PreRequestTextViewURLSpan extends ClickableSpan {

        public PreRequestTextViewURLSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mContext.getResources().getColor(com.xzg.x3dgame.R.color.x3dgame_color_purple_0));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Does nothing until setStartSettingInterface has been given a listener.
            if (onSetStartSettingInterface != null) {
                onSetStartSettingInterface.startSettingListener();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mAll_permission_list.size();
    }

    /**
     * Replaces the data rather than appending to it: all four lists are cleared, the names and
     * statuses are copied in, and notifyDataSetChanged rebinds every row.
     */
    public void setData(List<String> permissionList, List<Integer> permissionStatus) {
        mAll_permission_list.clear();
        mAll_permission_status.clear();
        mNo_permissionList.clear();
        mDeny_access_permissionList.clear();

        mAll_permission_list.addAll(permissionList);
        mAll_permission_status.addAll(permissionStatus);
        notifyDataSetChanged();
    }


    public static void setStartSettingInterface(onSetStartSettingInterface StartSettingInterface) {
        onSetStartSettingInterface = StartSettingInterface;
    }


    public class InnerHolder extends RecyclerView.ViewHolder {

        public InnerHolder(View itemView) {
            super(itemView);
        }
    }

    // 定义接口
    public interface onSetStartSettingInterface {
        /**
         * Called when the request span is tapped.
         */
        void startSettingListener();
    }
}
