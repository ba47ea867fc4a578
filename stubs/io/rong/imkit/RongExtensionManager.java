/*
 * Stand-in for RongCloud (io.rong): the input-panel modules. The app registers its module here
 * (RongExtensionManager.getInstance().registerExtensionModule(new RongExtensionModule())); with
 * none registered, conversations get a DefaultExtensionModule.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<DefaultExtensionModule> modules = new ArrayList<DefaultExtensionModule>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** The module's onInit gets the app's package name, which stands for the app key here. */
    public void registerExtensionModule(DefaultExtensionModule module) {
        if (!modules.contains(module)) {
            modules.add(module);
            RongContext context = RongContext.getInstance();
            module.onInit(context == null ? null : context.getPackageName());
        }
    }

    void clear() {
        modules.clear();
    }

    public List<DefaultExtensionModule> getExtensionModules() {
        return Collections.unmodifiableList(new ArrayList<DefaultExtensionModule>(modules));
    }
}
