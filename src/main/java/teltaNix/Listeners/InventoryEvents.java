/*
 * Runs the two inventory puzzles shown after login. Clicks and closes from players whose names are
 * in Main's selector or sequential list are intercepted, and each name leaves its list on success
 * or failure. A selector player passes by clicking a skull whose name reduces to the check mark,
 * and is kicked for clicking the skull named with a single space. A sequential player passes or is
 * kicked by clicking raw slot 17, judged on slots 12 to 14. Closing the inventory while still
 * listed kicks the player, so every exit path removes the name before closing or kicking.
 */
package teltaNix.Listeners;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

import teltaNix.Main;
import teltaNix.Utils.ActionBar;

public class InventoryEvents implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // These three guards run before any cancellation, so a click on an empty slot or on an
        // item without meta is not cancelled, even for a listed player.
        if (e.getInventory() == null) {
            return;
        }

        if (e.getCurrentItem() == null) {
            return;
        }

        if (e.getCurrentItem().hasItemMeta() == false) {
            return;
        }

        // The cast assumes the clicker is a Player and throws for any other HumanEntity.
        Player p = (Player) e.getWhoClicked();

        // Membership is by name in a list shared through Main; every click by a listed player that
        // passes the guards is cancelled, so nothing can be moved.
        if (Main.getInstance().getPlayersSelector().contains(p.getName())) {
            e.setCancelled(true);

            if (e.getCurrentItem().getType() == Material.SKULL_ITEM) {
                ItemStack item = e.getCurrentItem();

                // A display name of exactly one space marks the wrong skull; clicking it removes
                // the name and kicks with the Wrong text, where <nl> becomes a line break and &
                // becomes the colour sign.
                if (item.getItemMeta().getDisplayName().equals(" ")) {
                    Main.getInstance().getPlayersSelector().remove(p.getName());

                    String msg = Main.getInstance().getConfig().getString("Messages.Kick.Wrong").replace("<nl>", "\n").replace('&', '§');
                    p.kickPlayer(msg);
                    return;
                }

                // Letter and digit runs are deleted first, then the section sign: "§a✔" becomes
                // "§✔" and then "✔", which passes, while "§aOK ✔" leaves " ✔" and fails; any other
                // skull click just stays cancelled.
                String simbol = item.getItemMeta().getDisplayName().replaceAll("[A-Za-z0-9]+", "").replace("§", "");

                if (simbol.equals("✔")) {
                    // The name is removed before closeInventory because onClose kicks anyone still
                    // listed; in the reverse order, a solved puzzle would end in a Cancelled kick.
                    Main.getInstance().getPlayersSelector().remove(p.getName());

                    p.closeInventory();

                    boolean chatactive = Main.getInstance().getConfig().getBoolean("Messages.Chat.Completed.Activate");
                    List<String> chatmsg = Main.getInstance().getConfig().getStringList("Messages.Chat.Completed.Message");
                    boolean actionbaractive = Main.getInstance().getConfig().getBoolean("Messages.ActionBar.Completed.Activate");
                    String actionbarmsg = Main.getInstance().getConfig().getString("Messages.ActionBar.Completed.Message");

                    // Each configured chat line is sent as its own message, with & codes turned
                    // into section-sign colours.
                    if (chatactive == true) {
                        for (String s : chatmsg) {
                            p.sendMessage(s.replace('&', '§'));
                        }
                    }
                    if (actionbaractive == true) {
                        ActionBar bar = new ActionBar();
                        bar.sendActionbar(p, actionbarmsg.replace('&', '§'));
                    }
                    return;
                }
            }
        } else if (Main.getInstance().getPlayersSequential().contains(p.getName()) && e.getCurrentItem().getType() != Material.SKULL_ITEM) {
            e.setCancelled(true);

            // Clicks on any other raw slot are cancelled without a verdict; only slot 17 triggers
            // the check of the three slots.
            if (e.getRawSlot() == 17) {
                // Passes only when slots 12, 13, 14 read "§f1", "§f2", "§f3" in that order;
                // an empty slot or an unnamed item fails.
                if (e.getInventory().getItem(12) != null && e.getInventory().getItem(13) != null && e.getInventory().getItem(14) != null && "§f1".equals(e.getInventory().getItem(12).getItemMeta().getDisplayName()) && "§f2".equals(e.getInventory().getItem(13).getItemMeta().getDisplayName()) && "§f3".equals(e.getInventory().getItem(14).getItemMeta().getDisplayName())) {
                    Main.getInstance().getPlayersSequential().remove(p.getName());

                    p.closeInventory();

                    boolean chatactive = Main.getInstance().getConfig().getBoolean("Messages.Chat.Completed.Activate");
                    List<String> chatmsg = Main.getInstance().getConfig().getStringList("Messages.Chat.Completed.Message");
                    boolean actionbaractive = Main.getInstance().getConfig().getBoolean("Messages.ActionBar.Completed.Activate");
                    String actionbarmsg = Main.getInstance().getConfig().getString("Messages.ActionBar.Completed.Message");

                    if (chatactive == true) {
                        for (String s : chatmsg) {
                            p.sendMessage(s.replace('&', '§'));
                        }
                    }
                    if (actionbaractive == true) {
                        ActionBar bar = new ActionBar();
                        bar.sendActionbar(p, actionbarmsg.replace('&', '§'));
                    }
                    return;
                } else {
                    // Any other arrangement removes the name first, so a close event raised during
                    // the kick finds the name gone and sends no Cancelled message.
                    Main.getInstance().getPlayersSequential().remove(p.getName());

                    String msg = Main.getInstance().getConfig().getString("Messages.Kick.Wrong").replace("<nl>", "\n").replace('&', '§');
                    p.kickPlayer(msg);
                    return;
                }
            }

        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        // Runs for every inventory close, but only listed names are affected; either list leads to
        // the same Cancelled kick after the name is removed.
        Player p = (Player) e.getPlayer();

        if (Main.getInstance().getPlayersSelector().contains(p.getName())) {
            Main.getInstance().getPlayersSelector().remove(p.getName());

            String msg = Main.getInstance().getConfig().getString("Messages.Kick.Cancelled").replace("<nl>", "\n").replace('&', '§');
            p.kickPlayer(msg);
            return;
        } else if (Main.getInstance().getPlayersSequential().contains(p.getName())) {
            Main.getInstance().getPlayersSequential().remove(p.getName());

            String msg = Main.getInstance().getConfig().getString("Messages.Kick.Cancelled").replace("<nl>", "\n").replace('&', '§');
            p.kickPlayer(msg);
            return;
        }

    }
}
