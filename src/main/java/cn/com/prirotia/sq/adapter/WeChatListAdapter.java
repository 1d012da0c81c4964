/*
 * Renders a chat transcript of WeChatObj items, one row per message, choosing a layout by message
 * type (mDataType) and side (mDataBelong; 0 shows selfUser's avatar, 1 otherUser's).
 * createItemView reuses a recycled row only when its holder's viewType and belongSide match the
 * item. Otherwise it inflates a fresh layout, fills a holder subclass and stores that holder as
 * the row's tag. A second switch then binds the item's content. Red packet and transfer rows get
 * click and long-click listeners built with this adapter and the item, and the long-press dialog
 * deletes an item from the data.
 */
package cn.com.prirotia.sq.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.base.adapter.BaseAdapter;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.model.WeChatAudioObj;
import cn.com.prirotia.sq.model.WeChatHongbaoObj;
import cn.com.prirotia.sq.model.WeChatImageObj;
import cn.com.prirotia.sq.model.WeChatObj;
import cn.com.prirotia.sq.model.WeChatReceiveHongbaoObj;
import cn.com.prirotia.sq.model.WeChatZhuanzhangObj;
import cn.com.prirotia.sq.utils.CommonUtils;
import cn.com.prirotia.sq.utils.EmotionManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class WeChatListAdapter extends BaseAdapter<WeChatObj> {

    /**
     * Package-private; set by setOnReceiveClickListener and holds the receive-click callback.
     */
    OnReceiveClickListener receiveClickListener;
    private UserData selfUser;
    private UserData otherUser;
    /**
     * Pixel sizes read from dimension resources: a base bubble width plus one per-second step for
     * each ten-second block of voice duration, all used by the audio branch of createItemView.
     */
    private int audioInitWidth;
    private int audioInitTen;
    private int audioInitTwenty;
    private int audioInitThirty;
    private int audioInitForty;
    private int audioInitFifty;
    private int audioInitSixty;

    public WeChatListAdapter(Context context) {
        super(context);
        // Resolved once per adapter, so binding audio rows needs no resource lookups.
        Resources mResources = context.getResources();
        audioInitWidth = mResources.getDimensionPixelSize(R.dimen.audio_init_width);
        audioInitTen = mResources.getDimensionPixelSize(R.dimen.audio_init_ten);
        audioInitTwenty = mResources.getDimensionPixelSize(R.dimen.audio_init_twenty);
        audioInitThirty = mResources.getDimensionPixelSize(R.dimen.audio_init_thirty);
        audioInitForty = mResources.getDimensionPixelSize(R.dimen.audio_init_forty);
        audioInitFifty = mResources.getDimensionPixelSize(R.dimen.audio_init_fifty);
        audioInitSixty = mResources.getDimensionPixelSize(R.dimen.audio_init_sixty);
    }

    /**
     * Must be called before rows that show an avatar or the red-packet notice are bound, because
     * those branches dereference selfUser or otherUser.
     */
    public final void setUsers(UserData selfUser, UserData otherUser) {
        this.selfUser = selfUser;
        this.otherUser = otherUser;
    }

    /**
     * Replaces every message with the given list.
     */
    public final void setMessages(List<WeChatObj> messages) {
        clear();
        addItems(messages);
    }

    /**
     * Returns null when getItem gives null for the position. Otherwise it returns the reused or
     * newly inflated row after binding it.
     */
    @Override
    public final View createItemView(int position, View convertView, LayoutInflater inflater) {
        View returnView = null;
        WeChatObj item = getItem(position);
        if (null != item) {
            boolean needNewView = false;
            MessageHolder holder = null;
            // A recycled row is kept only if the holder in its tag matches both the item's type
            // and its side. This relies on the tag having been set to a MessageHolder when the row
            // was inflated below.
            if (null != convertView) {
                holder = (MessageHolder) convertView.getTag();
                if (item.mDataType != holder.viewType) {
                    needNewView = true;
                }

                if (item.mDataBelong != holder.belongSide) {
                    needNewView = true;
                }
            } else {
                needNewView = true;
            }

            // Each case picks the layout for the item's side and caches its child views in a
            // holder, whose viewType and belongSide drive the reuse check above.
            if (true == needNewView) {
                switch (item.mDataType) {
                // Types 0 and 6 share one text layout with no avatar. The holder keeps viewType 6
                // and belongSide 0 for both.
                case 0:
                case 6:
                    TextHolder textHolder = new TextHolder();
                    convertView = inflater.inflate(R.layout.item_wechat_only_text, null);
                    textHolder.contentText = (TextView) convertView
                            .findViewById(R.id.tv_wechat_text_msg);
                    holder = textHolder;
                    break;
                case 2:
                    ImageHolder imageHolder = new ImageHolder();
                    if (0 == item.mDataBelong) {
                        imageHolder.belongSide = 0;
                        convertView = inflater.inflate(R.layout.item_wechat_content_pic_right, null);
                        imageHolder.contentImage = (ImageView) convertView
                                .findViewById(R.id.iv_wechat_content_pic_right);
                        imageHolder.userIcon = (ImageView) convertView
                                .findViewById(R.id.iv_wechat_user_icon_right);
                    } else if (1 == item.mDataBelong) {
                        imageHolder.belongSide = 1;
                        convertView = inflater.inflate(R.layout.item_wechat_content_pic_left, null);
                        imageHolder.contentImage = (ImageView) convertView
                                .findViewById(R.id.iv_wechat_content_pic_left);
                        imageHolder.userIcon = (ImageView) convertView
                                .findViewById(R.id.iv_wechat_user_icon_left);
                    }
                    holder = imageHolder;
                    break;
                // Both voice layouts use the same child ids, so the lookups follow the
                // side-specific inflate once.
                case 3:
                    AudioHolder audioHolder = new AudioHolder();
                    if (0 == item.mDataBelong) {
                        audioHolder.belongSide = 0;
                        convertView = inflater.inflate(R.layout.item_wechat_voice_right, null);
                    } else if (1 == item.mDataBelong) {
                        audioHolder.belongSide = 1;
                        convertView = inflater.inflate(R.layout.item_wechat_voice_left, null);
                    }
                    audioHolder.audioLayout = (LinearLayout) convertView
                            .findViewById(R.id.ll_audio);
                    audioHolder.durationText = (TextView) convertView
                            .findViewById(R.id.tv_wechat_voice);
                    audioHolder.userIcon = (ImageView) convertView
                            .findViewById(R.id.iv_wechat_user_icon);
                    holder = audioHolder;
                    break;
                case 1:
                    ContentTextHolder contentTextHolder = new ContentTextHolder();
                    if (0 == item.mDataBelong) {
                        contentTextHolder.belongSide = 0;
                        convertView = inflater.inflate(R.layout.item_wechat_content_text_right,
                                null);
                        contentTextHolder.contentText = (TextView) convertView
                                .findViewById(R.id.tv_wechat_contant_text_right);
                        contentTextHolder.userIcon = (ImageView) convertView
                                .findViewById(R.id.iv_wechat_user_icon_right);
                    } else if (1 == item.mDataBelong) {
                        contentTextHolder.belongSide = 1;
                        convertView = inflater.inflate(R.layout.item_wechat_content_text_left, null);
                        contentTextHolder.contentText = (TextView) convertView
                                .findViewById(R.id.tv_wechat_contant_text_left);
                        contentTextHolder.userIcon = (ImageView) convertView
                                .findViewById(R.id.iv_wechat_user_icon_left);
                    }
                    holder = contentTextHolder;
                    break;
                // Both packet layouts use the same child ids, so the lookups run once after the
                // side-specific inflate.
                case 5:
                    HongbaoHolder hongbaoHolder = new HongbaoHolder();
                    if (0 == item.mDataBelong) {
                        hongbaoHolder.belongSide = 0;
                        convertView = inflater.inflate(R.layout.item_wechat_content_hongbao_left, null);
                    } else if (1 == item.mDataBelong) {
                        hongbaoHolder.belongSide = 1;
                        convertView = inflater.inflate(R.layout.item_wechat_content_hongbao_right,
                                null);
                    }
                    hongbaoHolder.packetLayout = (LinearLayout) convertView
                            .findViewById(R.id.ll_wechat_hongbao);
                    hongbaoHolder.messageText = (TextView) convertView
                            .findViewById(R.id.tv_wechat_hongbao_msg);
                    hongbaoHolder.userIcon = (ImageView) convertView
                            .findViewById(R.id.iv_wechat_user_icon);
                    holder = hongbaoHolder;
                    break;
                // Uses the red-packet ids for the bubble, message and avatar, plus its own money
                // text and transfer icon.
                case 7:
                    TransferHolder transferHolder = new TransferHolder();
                    if (0 == item.mDataBelong) {
                        transferHolder.belongSide = 0;
                        convertView = inflater.inflate(R.layout.item_wechat_content_zhuanzhang_left, null);
                    } else if (1 == item.mDataBelong) {
                        transferHolder.belongSide = 1;
                        convertView = inflater.inflate(R.layout.item_wechat_content_zhuanzhang_right, null);
                    }
                    transferHolder.packetLayout = (LinearLayout) convertView.findViewById(R.id.ll_wechat_hongbao);
                    transferHolder.userIcon = (ImageView) convertView.findViewById(R.id.iv_wechat_user_icon);
                    transferHolder.messageText = (TextView) convertView.findViewById(R.id.tv_wechat_hongbao_msg);
                    transferHolder.moneyText = (TextView) convertView.findViewById(R.id.tv_zhuangzhang_money);
                    transferHolder.transferIcon = (ImageView) convertView.findViewById(R.id.iv_zhuanzhang_icon);
                    holder = transferHolder;
                    break;
                default:
                    break;
                }
                // Storing the holder on the row lets later calls reuse it and compare its viewType
                // and belongSide.
                convertView.setTag(holder);
            }

            // Binding runs for reused and new rows alike, so whatever a case sets here overwrites
            // the values from the row's previous message.
            switch (item.mDataType) {
            // Plain notice text at 12 sp, with no avatar and no span.
            case 0:
                TextHolder textHolder = (TextHolder) holder;
                textHolder.contentText.setTextSize(12);
                textHolder.contentText.setText(item.mContent);
                break;
            // Builds a red-packet notice that names otherUser in both directions. Side 0 reads as
            // otherUser taking your packet, and side 1 as you taking otherUser's.
            case 6:
                WeChatReceiveHongbaoObj hobj = (WeChatReceiveHongbaoObj) item;
                TextHolder textHoder = (TextHolder) holder;
                String RText;
                if (hobj.mDataBelong == 0) {
                    RText = otherUser.getName() + "领取了你的红包";
                } else if (hobj.mDataBelong == 1) {
                    RText = "你领取了" + otherUser.getName() + "的红包";
                } else {
                    RText = "";
                }
                // All but the last two characters (红包 in both texts) get whiteSpan, and the last
                // two get yellowSpan. For example, a 2-character name on side 0 gives 9
                // characters, with spans [0,7) and [7,9).
                int needLeng = RText.length();
                SpannableStringBuilder style = new SpannableStringBuilder(
                        RText);
                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(
                        0xFFFFFFFF);
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(
                        0xFFF3A75A);
                style.setSpan(whiteSpan, 0, needLeng - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(yellowSpan, needLeng - 2, needLeng,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textHoder.contentText.setTextSize(14);
                textHoder.contentText.setCompoundDrawablePadding(5);
                // setCompoundDrawables uses the drawable's own bounds, so they are set here at 1.5
                // times the minimum size; a 20x16 px icon becomes 30x24.
                Resources mResources = convertView.getContext()
                        .getResources();
                Drawable hongbaoIcon = mResources
                        .getDrawable(R.drawable.c2c_hongbao_icon);
                hongbaoIcon.setBounds(
                        0,
                        0,
                        (int) (hongbaoIcon.getMinimumWidth() * 1.5F),
                        (int) (hongbaoIcon.getMinimumHeight() * 1.5F));
                textHoder.contentText.setCompoundDrawables(hongbaoIcon, null,
                        null, null);
                textHoder.contentText.setText(style);
                break;
            // The content is passed through EmotionManager to a Spannable before display, and the
            // avatar follows the item's side.
            case 1:
                ContentTextHolder contentTextHolder = (ContentTextHolder) holder;
                if (0 == item.mDataBelong) {
                    CommonUtils.showLogo(selfUser.getLogo(), contentTextHolder.userIcon);
                } else if (1 == item.mDataBelong) {
                    CommonUtils.showLogo(otherUser.getLogo(), contentTextHolder.userIcon);
                }
                contentTextHolder.contentText.setText(EmotionManager.getInstance()
                        .toSpannable(convertView.getContext(), item.mContent));
                break;
            case 5:
                WeChatHongbaoObj hongbaoObj = (WeChatHongbaoObj) item;
                HongbaoHolder hongbaoHolder = (HongbaoHolder) holder;
                hongbaoHolder.messageText.setText(hongbaoObj.mContent);
                if (0 == item.mDataBelong) {
                    CommonUtils.showLogo(selfUser.getLogo(), hongbaoHolder.userIcon);
                } else if (1 == item.mDataBelong) {
                    CommonUtils.showLogo(otherUser.getLogo(), hongbaoHolder.userIcon);
                }

                // New listener objects are set on every bind, replacing those from the row's
                // previous message, so clicks refer to the item now shown.
                hongbaoHolder.packetLayout.setOnClickListener(new HongbaoClickListener(this, hongbaoObj));
                hongbaoHolder.packetLayout.setOnLongClickListener(new HongbaoLongClickListener(this, hongbaoObj));
                break;
            case 7:
                WeChatZhuanzhangObj zhuanzhangObj = (WeChatZhuanzhangObj) item;
                TransferHolder transferHolder = (TransferHolder) holder;
                if (0 == item.mDataBelong) {
                    CommonUtils.showLogo(selfUser.getLogo(), transferHolder.userIcon);
                } else if (1 == item.mDataBelong) {
                    CommonUtils.showLogo(otherUser.getLogo(), transferHolder.userIcon);
                }
                transferHolder.messageText.setText(zhuanzhangObj.mContent);
                // The money is shown after a ￥ sign. isSend chooses between the transfer icon and
                // the received icon.
                transferHolder.moneyText.setText("￥" + zhuanzhangObj.mMoney);
                if (zhuanzhangObj.isSend) {
                    transferHolder.transferIcon.setImageResource(R.drawable.c2c_transfer_icon);
                } else {
                    transferHolder.transferIcon.setImageResource(R.drawable.c2c_received_icon);
                }

                transferHolder.packetLayout.setOnClickListener(new TransferClickListener(this, zhuanzhangObj));
                transferHolder.packetLayout.setOnLongClickListener(new TransferLongClickListener(this, zhuanzhangObj));
                break;
            // Decodes in two passes: first only the bounds, then the pixels with a sample size
            // taken from the width ratio. For example, a 1000 px wide file with a 300 px target
            // width gives round(3.33) = 3.
            case 2:
                WeChatImageObj imageObj = (WeChatImageObj) item;
                ImageHolder imageHolder = (ImageHolder) holder;
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth
                // and outHeight. If decoding fails, outWidth is -1, so the sample size stays 1 and
                // the second decode returns null.
                BitmapFactory.decodeFile(imageObj.mImagePath, opts);
                Resources imageResources = convertView.getResources();
                int destWidth = imageResources.getDimensionPixelSize(R.dimen.wechat_image_width);
                opts.inSampleSize = 1;
                if (opts.outWidth > destWidth) {
                    opts.inSampleSize = Math.round((float) opts.outWidth / (float) destWidth);
                }
                opts.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(imageObj.mImagePath, opts);
                if (null != bitmap) {
                    // The sampled bitmap is recompressed as JPEG at quality 70 and decoded again
                    // from those bytes, so the image shown carries JPEG compression. The first
                    // bitmap is recycled before the second decode.
                    ByteArrayOutputStream stream = null;
                    try {
                        stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                        bitmap.recycle();
                        bitmap = BitmapFactory.decodeStream(
                                new ByteArrayInputStream(stream.toByteArray()), null, null);
                    } finally {
                        if (null != stream) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Size, bitmap and avatar are set only when a bitmap was decoded. Otherwise a
                // recycled row's picture and size are cleared.
                if (null != bitmap) {
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                            bitmap.getWidth(), bitmap.getHeight());
                    imageHolder.contentImage.setLayoutParams(layoutParam);
                    imageHolder.contentImage.setImageBitmap(bitmap);
                    if (0 == item.mDataBelong) {
                        CommonUtils.showLogo(selfUser.getLogo(), imageHolder.userIcon);
                    } else if (1 == item.mDataBelong) {
                        CommonUtils.showLogo(otherUser.getLogo(), imageHolder.userIcon);
                    }
                } else {
                    imageHolder.contentImage.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageHolder.contentImage.setImageDrawable(null);
                }
                break;
            case 3:
                WeChatAudioObj audioObj = (WeChatAudioObj) item;
                AudioHolder audioHolder = (AudioHolder) holder;
                Resources resources = convertView.getContext().getResources();
                int mSeconds = audioObj.mDuration;
                // The bubble widens per second, with its own step width for each block of ten seconds.
                int destValue = 0;
                // For example, at 25 s: base + 10 ten-steps, then +10 twenty-steps since 25 > 20,
                // then +5 thirty-steps since 25 lies in (20,30]; the forty and fifty blocks add
                // nothing. Above 50 s the sixty step applies to every extra second with no cap, so
                // 70 s adds 20 of them.
                if (mSeconds <= 10) {
                    destValue = audioInitWidth + (mSeconds * audioInitTen);
                } else {
                    destValue = audioInitWidth + (10 * audioInitTen);
                }

                if (mSeconds > 10 && mSeconds <= 20) {
                    destValue += (mSeconds - 10) * audioInitTwenty;
                } else if (mSeconds > 20) {
                    destValue += (10 * audioInitTwenty);
                }

                if (mSeconds > 20 && mSeconds <= 30) {
                    destValue += (mSeconds - 20) * audioInitThirty;
                } else if (mSeconds > 30) {
                    destValue += (10 * audioInitThirty);
                }

                if (mSeconds > 30 && mSeconds <= 40) {
                    destValue += (mSeconds - 30) * audioInitForty;
                } else if (mSeconds > 40) {
                    destValue += (10 * audioInitForty);
                }

                if (mSeconds > 40 && mSeconds <= 50) {
                    destValue += (mSeconds - 40) * audioInitFifty;
                } else if (mSeconds > 50) {
                    destValue += (10 * audioInitFifty);
                }

                if (mSeconds > 50) {
                    destValue += (mSeconds - 50) * audioInitSixty;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        destValue, LinearLayout.LayoutParams.WRAP_CONTENT);
                audioHolder.audioLayout.setLayoutParams(params);
                // The duration is shown with a trailing double quote as the seconds mark, for
                // example 25".
                audioHolder.durationText.setText(audioObj.mDuration + "\"");
                if (0 == item.mDataBelong) {
                    CommonUtils.showLogo(selfUser.getLogo(), audioHolder.userIcon);
                } else if (1 == item.mDataBelong) {
                    CommonUtils.showLogo(otherUser.getLogo(), audioHolder.userIcon);
                }
                break;
            default:
                break;
            }
            returnView = convertView;
        }
        return returnView;
    }

    /**
     * Base holder compared against each item in the reuse check. viewType starts at -1 until a
     * subclass constructor sets its own type number, and belongSide is set where the side-specific
     * layout is inflated.
     */
    class MessageHolder{
        public int viewType = -1;
        public int belongSide = 0;
    }

    /**
     * Serves item types 0 and 6; its viewType is 6.
     */
    final class TextHolder extends MessageHolder {
        public TextHolder(){
            viewType = 6;
        }

        TextView contentText;
    }

    final class HongbaoHolder extends MessageHolder {
        public HongbaoHolder(){
            viewType = 5;
        }

        ImageView userIcon;

        LinearLayout packetLayout;

        TextView messageText;
    }

    final class TransferHolder extends MessageHolder {
        public TransferHolder() {
            viewType = 7;
        }

        ImageView userIcon;

        LinearLayout packetLayout;

        TextView messageText;

        TextView moneyText;

        ImageView transferIcon;
    }

    final class ImageHolder extends MessageHolder {
        public ImageHolder(){
            viewType = 2;
        }

        ImageView userIcon;

        ImageView contentImage;
    }

    final class AudioHolder extends MessageHolder {
        public AudioHolder() {
            viewType = 3;
        }

        ImageView userIcon;

        LinearLayout audioLayout;

        TextView durationText;
    }

    final class ContentTextHolder extends MessageHolder {
        public ContentTextHolder() {
            viewType = 1;
        }

        TextView contentText;

        ImageView userIcon;
    }

    public final void setOnReceiveClickListener(OnReceiveClickListener receiveClickListener) {
        this.receiveClickListener = receiveClickListener;
    }

    /**
     * A new dialog is built for each long press. setItem runs before show, so onClick has the item
     * when delete is tapped.
     */
    public final void showLongClickDialog(Context context, WeChatObj item) {
        LongClickDialog dialog = new LongClickDialog(context);
        dialog.setItem(item);
        dialog.show();
    }

    /**
     * An inner, non-static class, so onClick can call the enclosing adapter's removeItem and
     * notifyDataSetChanged.
     */
    final class LongClickDialog extends AlertDialog implements View.OnClickListener {

        private WeChatObj item;

        public LongClickDialog(Context context) {
            super(context);
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The delete view exists only after setContentView inflates the dialog layout, so the
            // click wiring must come after it.
            setContentView(R.layout.dialog_wechat_long_click);
            View deleteView = findViewById(R.id.tv_long_click_delete);
            deleteView.setOnClickListener(this);
        }

        public final void setItem(WeChatObj item) {
            this.item = item;
        }

        @Override
        public final void onClick(View v) {
            switch (v.getId()) {
            case R.id.tv_long_click_delete:
                // Removes the item from the adapter's data and refreshes the list.
                // receiveClickListener is not called here.
                WeChatListAdapter.this.removeItem(item);
                WeChatListAdapter.this.notifyDataSetChanged();
                break;
            default:
                break;
            }
            // Every click routed here closes the dialog, whether or not it was delete.
            dismiss();
        }

    }

    /**
     * Callback receiving the clicked message; stored by setOnReceiveClickListener.
     */
    public interface OnReceiveClickListener {
        void onReceiveClick(WeChatObj item);
    }

}
