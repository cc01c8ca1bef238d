package io.gapi.emulators.netty;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.google.common.primitives.Bytes;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/** An HTTP/2 connection is detected and its bytes pass through TcpProxyHandler unchanged. */
class HttpVersionRoutingHandlerTest {

  @Test
  @SuppressWarnings("deprecation") // NioEventLoopGroup, as GrpcServer uses it.
  void http2BytesArePassedToTheBackendAndBack() throws Exception {
    InetAddress loopback = InetAddress.getByName("127.0.0.1");
    EventLoopGroup group = new NioEventLoopGroup(1);
    try (ServerSocket backend = new ServerSocket(0, 1, loopback)) {
      // The backend echoes whatever it receives.
      Thread echo =
          new Thread(
              () -> {
                try (Socket socket = backend.accept()) {
                  socket.getInputStream().transferTo(socket.getOutputStream());
                } catch (Exception e) {
                  // The test fails on the client side.
                }
              });
      echo.start();
      InetSocketAddress backendAddress = new InetSocketAddress(loopback, backend.getLocalPort());
      Channel front =
          new ServerBootstrap()
              .group(group)
              .channel(NioServerSocketChannel.class)
              .childHandler(
                  new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel channel) {
                      channel
                          .pipeline()
                          .addLast(new HttpVersionRoutingHandler(List.of(), backendAddress));
                    }
                  })
              .bind(loopback, 0)
              .sync()
              .channel();

      byte[] sent =
          Bytes.concat(
              "PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n".getBytes(StandardCharsets.US_ASCII),
              "frames \u00e9\u0000\u00ff".getBytes(StandardCharsets.UTF_8));
      try (Socket client = new Socket(loopback, ((InetSocketAddress) front.localAddress()).getPort())) {
        client.setSoTimeout(10_000);
        OutputStream out = client.getOutputStream();
        out.write(sent);
        out.flush();
        InputStream in = client.getInputStream();
        assertArrayEquals(sent, in.readNBytes(sent.length));
      }
      front.close().sync();
    } finally {
      group.shutdownGracefully().sync();
    }
  }
}
