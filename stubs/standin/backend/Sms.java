package standin.backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in backend (stands in for the SMS gateway and the verification-code store): each code
 * "sent" is a random six-digit code, appended to the outbox file as one line
 * {@code businessNo TAB businessType TAB receiver TAB code}. A check compares with the last code
 * sent for that business number and type; a code is good for 10 minutes and once.
 */
final class Sms {
    private static final long VALID_MS = 10 * 60 * 1000;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> sent = new HashMap<>();
    private final Path outbox;

    Sms(Path outbox) throws IOException {
        this.outbox = outbox;
        if (outbox.getParent() != null) {
            Files.createDirectories(outbox.getParent());
        }
        Files.write(outbox, new byte[0]);
    }

    void send(String businessNo, String businessType, String receiver) {
        String code = String.format("%06d", random.nextInt(1000000));
        String key = businessNo + "|" + businessType;
        codes.put(key, code);
        sent.put(key, System.currentTimeMillis());
        String line = businessNo + "\t" + businessType + "\t" + receiver + "\t" + code + "\n";
        try {
            Files.write(outbox, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Null when the code is the last one sent and still good (it is used up), else the reason. */
    String check(String businessNo, String businessType, String code) {
        String key = businessNo + "|" + businessType;
        String last = codes.get(key);
        if (last == null || System.currentTimeMillis() - sent.get(key) > VALID_MS) {
            return "验证码已失效，请重新获取";
        }
        if (!last.equals(code)) {
            return "验证码错误";
        }
        codes.remove(key);
        return null;
    }
}
