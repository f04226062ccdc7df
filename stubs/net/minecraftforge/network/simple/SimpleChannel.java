// Stand-in for Forge's SimpleChannel: packets by index, encoded to a buffer, decoded and handled in the same process.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

public class SimpleChannel {
    private final ResourceLocation name;
    private final List<Message<?>> messages = new ArrayList<>();
    @Nullable
    private ServerPlayer serverPlayer;

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        if (index != this.messages.size()) {
            throw new IllegalArgumentException("Message index " + index + " out of order on " + this.name);
        }
        this.messages.add(new Message<>(type, encoder, decoder, handler, direction));
    }

    /** Stand-in only: the server-side player whose connection this client's is. */
    public void connect(@Nullable ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** Sends to the server: the packet is written with its index, read back and handled as the server would. */
    public <M> void sendToServer(M message) {
        // Unlike Forge, which writes the packet to the server's connection and handles it later on
        // the receiving side, the stub decodes and runs the handler here at once, on the caller's
        // thread, with a context whose sender is the connected player.
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        this.encode(message, buffer);
        Message<?> received = this.messages.get(buffer.m_130242_());
        if (received.direction().filter(direction -> direction != NetworkDirection.PLAY_TO_SERVER).isPresent()) {
            throw new IllegalStateException("Packet " + received.type().getSimpleName() + " may not go to the server");
        }
        received.handle(buffer, new NetworkEvent.Context(this.serverPlayer));
    }

    @SuppressWarnings("unchecked")
    private <M> void encode(M message, FriendlyByteBuf buffer) {
        for (int index = 0; index < this.messages.size(); index++) {
            if (this.messages.get(index).type() == message.getClass()) {
                buffer.m_130130_(index);
                ((Message<M>) this.messages.get(index)).encoder().accept(message, buffer);
                return;
            }
        }
        throw new IllegalArgumentException("Unregistered packet " + message.getClass().getName() + " on " + this.name);
    }

    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                              Optional<NetworkDirection> direction) {
        void handle(FriendlyByteBuf buffer, NetworkEvent.Context context) {
            M message = this.decoder.apply(buffer);
            this.handler.accept(message, () -> context);
        }
    }
}
