/*
 * Frames messages for a MINA session. Each frame is a header id, an int body length, then the
 * body. The encoder writes Request and Response objects with a prefix of four or six bytes. The
 * decoder buffers bytes until a whole body has arrived. It then emits a Request when built for the
 * server side, or a Response otherwise. One encoder and one decoder instance are returned for
 * every session.
 */
package com.zalvovan.common.socket.codec;

import com.zalvovan.common.socket.constant.CodecConstant;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 编解码, 大端:
 * 包头标识(short -18240) | 包体长度(int) | 包体
 * 请求包体: module(byte) cmd(byte) sn(short) value
 * 响应包体: module(byte) cmd(byte) sn(short) status(byte) compressed(byte) value
 * value为空时不写; 包体最大64K.
 * 客户端编码Request解码Response, 服务端(decodeRequest)相反.
 */
public class MessageCodecFactory implements ProtocolCodecFactory {
    /**
     * Chooses what the decoder produces; the encoder handles either type, whatever this is set to.
     */
    private final boolean decodeRequest;

    public MessageCodecFactory(boolean decodeRequest) {
        this.decodeRequest = decodeRequest;
    }

    private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
        @Override
        public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
            byte[] value;
            IoBuffer buffer;
            if (message instanceof Request) {
                Request request = (Request) message;
                value = request.getValueBytes();
                // With a 10-byte value, a request body is 4 + 10 = 14. The buffer gets
                // PACKAGE_HEADER_LENGTH + 4 + 14 bytes.
                buffer = head(4, value);
                buffer.put(request.getModule()).put(request.getCmd()).putShort(request.getSn());
            } else {
                Response response = (Response) message;
                value = response.getValueBytes();
                // Responses add status and compressed to the four-byte prefix, giving six.
                buffer = head(6, value);
                buffer.put(response.getModule()).put(response.getCmd()).putShort(response.getSn());
                buffer.put(response.getStatus()).put(response.getCompressed());
            }
            if (value != null) {
                buffer.put(value);
            }
            // flip() sets the limit at the last byte written and the position back to 0, so the
            // whole frame is sent.
            out.write(buffer.flip());
        }

        private IoBuffer head(int size, byte[] value) {
            int length = size + (value == null ? 0 : value.length);
            IoBuffer buffer = IoBuffer.allocate(CodecConstant.PACKAGE_HEADER_LENGTH + 4 + length);
            // The length field counts only the body, not the header id or the length int itself.
            return buffer.putShort(CodecConstant.PACKAGE_HEADER_ID).putInt(length);
        }
    };

    /**
     * Returning false keeps the unread bytes for the next read. Returning true makes MINA call
     * doDecode again on the bytes that remain.
     */
    private final ProtocolDecoder decoder = new CumulativeProtocolDecoder() {
        @Override
        protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
            // Waits until the header id and the length int are both present.
            if (in.remaining() < CodecConstant.PACKAGE_HEADER_LENGTH + 4) {
                return false;
            }
            // The mark lets the buffer rewind to the frame start if the body is still incomplete.
            in.mark();
            short header = in.getShort();
            int length = in.getInt();
            // A body under 4 bytes cannot hold module, cmd and sn. A wrong id or an oversize
            // length throws rather than trying to resync.
            if (header != CodecConstant.PACKAGE_HEADER_ID || length < 4 || length > CodecConstant.PACKAGE_BODY_MAX_LENGTH) {
                throw new ProtocolDecoderException("bad package header " + header + " length " + length);
            }
            if (in.remaining() < length) {
                in.reset();
                return false;
            }
            byte module = in.get();
            byte cmd = in.get();
            short sn = in.getShort();
            if (decodeRequest) {
                // For requests the value is the body after the four-byte prefix. A body of exactly
                // 4 yields a null value.
                out.write(Request.valueOf(module, cmd, sn, value(in, length - 4)));
            } else {
                byte status = in.get();
                byte compressed = in.get();
                out.write(new Response(module, cmd, sn, status, compressed, value(in, length - 6)));
            }
            return true;
        }

        private byte[] value(IoBuffer in, int size) {
            // A zero-length value becomes null, which matches the encoder writing no bytes for a
            // null value.
            if (size <= 0) {
                return null;
            }
            byte[] value = new byte[size];
            in.get(value);
            return value;
        }
    };

    @Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) {
        return decoder;
    }
}
