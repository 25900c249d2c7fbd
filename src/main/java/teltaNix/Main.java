/*
 * Plugin entry point. On enable it stores the instance, picks a login-plugin hook, registers the
 * listeners, writes the default config and starts bStats metrics. It owns the two name lists that
 * the login listeners fill and the inventory listener drains; every listener reaches them through
 * getInstance. Without AuthMe or nLogin, it disables itself.
 */
package teltaNix;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import teltaNix.Listeners.InventoryEvents;
import teltaNix.Listeners.OtherEvents;
import teltaNix.Listeners.PlayerLoginAuthMe;
import teltaNix.Listeners.PlayerLoginnLogin;
import org.bstats.bukkit.Metrics;

public class Main extends JavaPlugin {


    /*
        INSTÂNCIAS
     */

    public static Main instance;
    public static Main plugin;

    /**
     * Returns the instance stored in onEnable; it is null before onEnable runs.
     */
    public static Main getInstance() {
        return instance;
    }

    /**
     * Stays empty until a login plugin is found, and an empty value sends registerEvents to its
     * default branch.
     */
    public String hook = "";

    /**
     * Static lists of player names waiting on each puzzle; ArrayList.remove drops only the first
     * match, so a name added twice stays listed after one removal.
     */
    private static ArrayList<String> selector = new ArrayList<>();
    private static ArrayList<String> sequential = new ArrayList<>();

    @Override
    public void onEnable() {
        // Set first, because the listeners and getInstance depend on it.
        instance = this;

        Bukkit.getConsoleSender().sendMessage("§7================================");
        Bukkit.getConsoleSender().sendMessage("§7| §6Plugin teltaNix inciado!");
        Bukkit.getConsoleSender().sendMessage("§7| §6Criado por ExampleDev.");
        Bukkit.getConsoleSender().sendMessage("§7| §6Versão " + getDescription().getVersion());
        Bukkit.getConsoleSender().sendMessage("§7================================");

        if (Bukkit.getPluginManager().getPlugin("AuthMe") != null) {
            hook = "AuthMe";
        }

        // Checked after AuthMe, so when both plugins are installed, nLogin is the hook.
        if (Bukkit.getPluginManager().getPlugin("nLogin") != null) {
            hook = "nLogin";
        }

        registerEvents();

        // Writes the bundled config.yml only when no config file exists yet.
        saveDefaultConfig();

        int pluginId = 6425;
        new Metrics(this, pluginId);
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("§7================================");
        Bukkit.getConsoleSender().sendMessage("§7| §6Plugin teltaNix desligado!");
        Bukkit.getConsoleSender().sendMessage("§7| §6Criado por ExampleDev.");
        Bukkit.getConsoleSender().sendMessage("§7| §6Versão " + getDescription().getVersion());
        Bukkit.getConsoleSender().sendMessage("§7================================");

        // Leaves an existing config file untouched, just as in onEnable.
        saveDefaultConfig();
    }

    /*
        Métodos
     */

    public static void setInstance(Main instance) {
        Main.instance = instance;
    }

    public ArrayList<String> getPlayersSelector() {
        return selector;
    }

    public ArrayList<String> getPlayersSequential() {
        return sequential;
    }

    /**
     * Looks the plugin up by its registered name and returns null if no plugin has that name.
     */
    public static Main getMain() {
        return (Main) Bukkit.getPluginManager().getPlugin("teltaNix");
    }

    public static Main getPlugin() {
        return getPlugin(Main.class);
    }

    public void registerEvents() {
        getServer().getPluginManager().registerEvents(new InventoryEvents(), this);
        getServer().getPluginManager().registerEvents(new OtherEvents(), this);

        // Only the listener that matches the hook is registered, while InventoryEvents and
        // OtherEvents are always registered.
        switch (hook) {
            case "AuthMe":
                Bukkit.getConsoleSender().sendMessage("§aAuthMe encontrado, fazendo conexao.");
                getServer().getPluginManager().registerEvents(new PlayerLoginAuthMe(), this);
                break;

            case "nLogin":
                Bukkit.getConsoleSender().sendMessage("§anLogin encontrado, fazendo conexao.");
                getServer().getPluginManager().registerEvents(new PlayerLoginnLogin(), this);
                break;

            default:
                Bukkit.getConsoleSender().sendMessage("§cNao foi encontrado nenhum plugin de login compativel: [AuthMe/nLogin]");
                Bukkit.getConsoleSender().sendMessage("§cPlugin sendo desabilitado.");

                // Disables this plugin when no supported login plugin was found.
                getServer().getPluginManager().disablePlugin(this);
                return;
        }
    }
}
