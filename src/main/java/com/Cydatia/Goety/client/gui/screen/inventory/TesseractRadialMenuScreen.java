/*
 * Shows a radial menu of the servants stored on the held esoteric tesseract and sends the chosen
 * servant's key to the server. Each render pass re-reads the held tesseract, rebuilds the menu
 * items only when its key list changes, draws the menu and spins a preview of the hovered servant
 * in the hub, or of the next servant when none is hovered. The tick handler dismisses the screen
 * once the menu reports closed or the tesseract has no servants, and it clicks the current item
 * when the radial keybinding is released. Choosing an item goes through select, which sends the
 * packet, plays a sound and closes the menu, so the screen itself goes away on the following tick.
 */
package com.Cydatia.Goety.client.gui.screen.inventory;

import com.Cydatia.Goety.Goety;
import com.Cydatia.Goety.client.events.ClientEvents;
import com.Cydatia.Goety.client.gui.radial.EntityRadialMenuItem;
import com.Cydatia.Goety.client.gui.radial.GenericRadialMenu;
import com.Cydatia.Goety.client.gui.radial.IRadialMenuHost;
import com.Cydatia.Goety.common.items.magic.EsotericTesseract;
import com.Cydatia.Goety.common.network.ModNetwork;
import com.Cydatia.Goety.common.network.client.CSelectTesseractServantPacket;
import com.Cydatia.Goety.init.ModKeybindings;
import com.Cydatia.Goety.init.ModSounds;
import com.Cydatia.Goety.utils.WandUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Radial servant picker for the {@link EsotericTesseract}. Hosts a {@link GenericRadialMenu} whose
 * items are generated from the tesseract's stored servant keys; the hovered (or next) servant is
 * rendered spinning in the hub.
 */
public class TesseractRadialMenuScreen extends Screen {
   /**
    * Side length handed to renderSpinning for the servant preview drawn at the screen center.
    */
   private static final float HUB_SIZE = 46.0F;

   private final GenericRadialMenu menu;
   /**
    * Items built from shownKeys, kept here so render can find the hovered one and refresh can
    * update the next-servant flag without asking the menu.
    */
   private final List<EntityRadialMenuItem> items = new ArrayList<>();
   /**
    * Key list the items were last built from; refresh compares it with List.equals, so a change in
    * order also triggers a rebuild, and since it starts empty the first call with any keys builds
    * the items.
    */
   private List<String> shownKeys = new ArrayList<>();

   public TesseractRadialMenuScreen() {
      super(Component.m_237113_("TESSERACT RADIAL MENU"));
      this.menu = new GenericRadialMenu(Minecraft.m_91087_(), Goety.location("textures/gui/tesseract.png"), new IRadialMenuHost() {
         public void renderTooltip(GuiGraphics guiGraphics, ItemStack stack, int mouseX, int mouseY) {
            guiGraphics.m_280153_(TesseractRadialMenuScreen.this.f_96547_, stack, mouseX, mouseY);
         }

         public Screen getScreen() {
            return TesseractRadialMenuScreen.this;
         }

         public Font getFontRenderer() {
            return TesseractRadialMenuScreen.this.f_96547_;
         }
      }) {
         // A click outside the ring only closes the menu; the next tick sees isClosed and
         // dismisses the screen.
         public void onClickOutside() {
            this.close();
         }
      };
      this.menu.baseRadius = 40.0F;
   }

   /** Opens only when a tesseract with servants is held in the mainhand, or when no wand is found. */
   public static boolean canOpen(Player player) {
      ItemStack tesseract = EsotericTesseract.getHeldTesseract(player);
      if (tesseract.m_41619_() || EsotericTesseract.getServantKeys(tesseract).isEmpty()) {
         return false;
      }
      // The == compares stack identity, so a tesseract held anywhere other than the mainhand opens
      // the menu only when the player carries no wand.
      return player.m_21205_() == tesseract || WandUtil.findWand(player).m_41619_();
   }

   public void m_7861_() {
      super.m_7861_();
      // Calls wipeOpen whenever the screen is removed, not only on the close path in tick.
      ClientEvents.wipeOpen();
   }

   public void m_86600_() {
      super.m_86600_();
      this.menu.tick();
      Player player = Minecraft.m_91087_().f_91074_;
      // A missing or dead player counts as holding an empty stack, which has no servant keys, so
      // the branch below closes the screen.
      ItemStack tesseract = player != null && player.m_6084_() ? EsotericTesseract.getHeldTesseract(player) : ItemStack.f_41583_;
      if (this.menu.isClosed() || EsotericTesseract.getServantKeys(tesseract).isEmpty()) {
         Minecraft.m_91087_().m_91152_(null);
         ClientEvents.wipeOpen();
      } else {
         // Release-to-select: once the menu is ready, letting go of the radial keybinding clicks
         // whatever item the menu picks; the null check covers an unregistered binding.
         if (this.menu.isReady() && ModKeybindings.wandCircle() != null && !ClientEvents.isKeyDown(ModKeybindings.wandCircle())) {
            this.menu.clickItem();
         }

      }
   }

   public boolean m_6348_(double mouseX, double mouseY, int button) {
      // Releasing a mouse button also clicks the current item before the normal handling runs.
      this.menu.clickItem();
      return super.m_6348_(mouseX, mouseY, button);
   }

   private void refresh(ItemStack tesseract) {
      List<String> keys = EsotericTesseract.getServantKeys(tesseract);
      if (!keys.equals(this.shownKeys)) {
         this.shownKeys = keys;
         this.items.clear();
         this.menu.clear();
         // Each item gets the compound stored in the tesseract's tag under its own key as its
         // entity data.
         CompoundTag tag = tesseract.m_41784_();

         for(String key : keys) {
            EntityRadialMenuItem item = new EntityRadialMenuItem(this.menu, key, tag.m_128469_(key).m_6426_()) {
               public boolean onClick() {
                  return TesseractRadialMenuScreen.this.select(this.getKey());
               }
            };
            item.setVisible(true);
            this.items.add(item);
         }

         this.menu.addAll(this.items);
      }

      // The next-servant flag is set on every call, even when the items were not rebuilt, so it
      // follows changes to the next key.
      String next = EsotericTesseract.getNextServantKey(tesseract);

      for(EntityRadialMenuItem item : this.items) {
         item.setNext(item.getKey().equals(next));
      }

   }

   private boolean select(String key) {
      // Only the key travels to the server; closing the menu here lets tick dismiss the screen,
      // and returning true reports the click as handled.
      ModNetwork.sendToServer(new CSelectTesseractServantPacket(key));
      Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(ModSounds.TOCK.get(), 1.0F));
      this.menu.close();
      return true;
   }

   public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
      super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
      Player player = Minecraft.m_91087_().f_91074_;
      ItemStack tesseract = player != null && player.m_6084_() ? EsotericTesseract.getHeldTesseract(player) : ItemStack.f_41583_;
      // With no servants the menu is closed and nothing is drawn; the next tick then dismisses the
      // screen.
      if (EsotericTesseract.getServantKeys(tesseract).isEmpty()) {
         this.menu.close();
      } else {
         this.refresh(tesseract);
         this.menu.draw(guiGraphics, partialTicks, mouseX, mouseY);
         if (this.menu.isReady()) {
            EntityRadialMenuItem hovered = null;

            for(EntityRadialMenuItem item : this.items) {
               if (item.isHovered()) {
                  hovered = item;
                  break;
               }
            }

            // Example: with keys [a, b], next key b and the cursor over no item, b's preview still
            // spins in the hub.
            if (hovered == null) {
               String next = EsotericTesseract.getNextServantKey(tesseract);
               hovered = this.items.stream().filter((item) -> item.getKey().equals(next)).findFirst().orElse(null);
            }

            LivingEntity preview = hovered != null ? hovered.getPreview() : null;
            if (preview != null) {
               EntityRadialMenuItem.renderSpinning(guiGraphics, preview, this.f_96543_ / 2.0F, this.f_96544_ / 2.0F, HUB_SIZE);
            }

         }
      }
   }

   public boolean m_7043_() {
      return false;
   }
}
