/*
 * Supplies RecyclerView rows for a list of guests. Each row shows the guest's email, a group name
 * and a menu name looked up by id in the lists given to the constructor, an invited or not-invited
 * text and icon chosen by isVip, and an avatar chosen by index. Tapping a row posts a
 * GuestItemClicked event on the shared EventBus. The event carries the id of the guest at that
 * position, read from whatever list the adapter holds when the tap happens. setGuests swaps that
 * list, and getItemCount and binding read it on each call.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.res.DrawableIds;
import app.res.IdIds;
import app.res.MenuIds;

import guest.GuestDetails;
import guest.GuestGroup;
import guest.GuestMenu;

import java.util.ArrayList;
import java.util.List;

import app.event.state.GuestItemClicked;

import events.EventBus;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class GuestAdapter extends RecyclerView.Adapter {

    private List guests;
    private List menuItems;
    private String title;
    private Context context;
    private List groups;
    private String invitedStatusText;
    private String notInvitedStatusText;

    public GuestAdapter(List data, String title, Context context, List guestMenu, List guestGroups, String invitedStatusTxt, String notInvitedStatusTxt) {
        super();
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(guestMenu, "guestMenu");
        Intrinsics.checkNotNullParameter(guestGroups, "guestGroups");
        Intrinsics.checkNotNullParameter(invitedStatusTxt, "invitedStatusTxt");
        Intrinsics.checkNotNullParameter(notInvitedStatusTxt, "notInvitedStatusTxt");
        // Defaults to an empty string, so a null title passed to the constructor leaves "" rather
        // than null.
        this.title = "";
        this.guests = data;
        this.context = context;
        this.menuItems = guestMenu;
        this.groups = guestGroups;
        this.invitedStatusText = invitedStatusTxt;
        this.notInvitedStatusText = notInvitedStatusTxt;
        this.setHasStableIds(false);
        if (title != null) {
            this.title = title;
        }

    }

    // Posts the id of the clicked guest, or null when it cannot be resolved.
    private static final void onItemClick(GuestAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        EventBus eventBus = EventBus.getInstance();
        // The list is read at click time, not at bind time, so after setGuests the position
        // indexes the new list.
        List guests = adapter.guests;
        Long guestId = null;
        if (guests != null) {
            GuestDetails details = (GuestDetails)guests.get(position);
            if (details != null) {
                guestId = details.getId();
            }
        }

        eventBus.post(new GuestItemClicked(guestId));
    }

    /**
     * Does a linear scan in list order and returns the first group whose id matches. A null id, an
     * id of zero or below, an empty list, or no match all give "". For example, id 5 with groups
     * of ids [3, 5] returns the second group's name.
     */
    public final String getGroupName(Long groupId) {
        if (groupId != null && groupId > 0L) {
            List groups = this.groups;
            if (groups != null && groups.size() > 0) {
                for (GuestGroup group : (List<GuestGroup>) groups) {
                    long id = group.getId();
                    if (groupId.longValue() == id) {
                        return group.getName();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Resolves a menu name by the same rules as getGroupName, scanning the menu list instead.
     */
    public final String getMenuName(Long menuId) {
        if (menuId != null && menuId > 0L) {
            List menuItems = this.menuItems;
            if (menuItems != null && menuItems.size() > 0) {
                for (GuestMenu menu : (List<GuestMenu>) menuItems) {
                    long id = menu.getId();
                    if (menuId.longValue() == id) {
                        return menu.getName();
                    }
                }
            }
        }

        return "";
    }

    public void bindGuest(GuestViewHolder holder, int position) {
        GuestDetails details;
        Intrinsics.checkNotNullParameter(holder, "holder");
        List guests = this.guests;
        if (guests != null) {
            details = (GuestDetails)guests.get(position);
        } else {
            details = null;
        }

        // The email goes into groupView, and the group name resolved from getCheckIn goes into
        // nameView.
        holder.getGroupView().setText(details.getEmail());
        holder.getNameView().setText(getGroupName(details.getCheckIn()));
        // The not-invited text and icon are set on every bind before the VIP check. A recycled
        // holder would otherwise keep the invited state of the guest it showed before.
        holder.getStatusView().setText(this.notInvitedStatusText);
        holder.getStatusIcon().setImageResource(DrawableIds.notInvitedIcon);
        Boolean vip = details.isVip();
        if (vip != null && vip) {
            holder.getStatusIcon().setImageResource(DrawableIds.invitedIcon);
        }

        vip = details.isVip();
        if (vip != null && vip) {
            holder.getStatusView().setText(this.invitedStatusText);
        }

        // Avatar drawables, indexed by the guest's stored avatar number.
        ArrayList avatars = CollectionsKt.arrayListOf(DrawableIds.avatar1, DrawableIds.avatar2, DrawableIds.avatar3, DrawableIds.avatar4, DrawableIds.avatar5, DrawableIds.avatar6, DrawableIds.avatar7, DrawableIds.avatar8, DrawableIds.avatar9, DrawableIds.avatar10, DrawableIds.avatar11, DrawableIds.avatar12);
        // The number must be 0 to 11, indexing the 12 entries above: 0 gives avatar1 and 11 gives
        // avatar12. Any other value makes ArrayList.get throw IndexOutOfBoundsException.
        Number avatarNumber = details.getGuests();
        if (avatarNumber != null) {
            int index = avatarNumber.intValue();
            holder.getAvatarView().setImageResource(((Number)avatars.get(index)).intValue());
        } else {
            // The image is cleared explicitly so a recycled row does not keep the previous guest's
            // avatar.
            holder.getAvatarView().setImageDrawable(null);
        }
        holder.getMenuView().setText(getMenuName(details.getCheckOut()));
        // A new listener is set on every bind, replacing the one from the holder's previous guest.
        // The position is captured as it was at bind time.
        holder.getContainer().setOnClickListener((view) -> {
            onItemClick(this,position,view);
        });
    }

    @Override
    public GuestAdapter.GuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(MenuIds.guestItem, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new GuestAdapter.GuestViewHolder(itemView);
    }

    public final void setGuests(List guests) {
        this.guests = guests;
    }

    @Override
    public int getItemCount() {
        // Counts zero while no guest list is set.
        int count;
        count = 0;
        List guests = this.guests;
        if (guests != null) {
            count = guests.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates GuestViewHolder instances.
        this.bindGuest((GuestViewHolder) holder, position);
    }

    /**
     * Looks up each child view once when the holder is created, so binding does no view searches.
     */
    public static final class GuestViewHolder extends RecyclerView.ViewHolder {
        private MaterialTextView nameView;
        private MaterialTextView groupView;
        private RelativeLayout container;
        private MaterialTextView statusView;
        private MaterialTextView menuView;
        private ImageView avatarView;
        private ImageView statusIcon;

        public final RelativeLayout getContainer() {
            return this.container;
        }

        public GuestViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");

            this.nameView = view.findViewById(IdIds.nameId);
            this.groupView = view.findViewById(IdIds.groupId);
            this.container = view.findViewById(IdIds.containerId);
            this.statusView = view.findViewById(IdIds.statusId);
            this.menuView = view.findViewById(IdIds.menuId);
            this.avatarView = view.findViewById(IdIds.avatarId);
            this.statusIcon = view.findViewById(IdIds.statusIconId);
        }

        public final MaterialTextView getNameView() {
            return this.nameView;
        }

        public final MaterialTextView getStatusView() {
            return this.statusView;
        }

        public final ImageView getAvatarView() {
            return this.avatarView;
        }

        public final ImageView getStatusIcon() {
            return this.statusIcon;
        }

        public final MaterialTextView getMenuView() {
            return this.menuView;
        }

        public final MaterialTextView getGroupView() {
            return this.groupView;
        }
    }
}
