package cn.soldemex.af.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.util.Scanner;

import org.junit.Test;

public class IOUtilsTest {

    /** RegionUtil parses the answer, then reset()s the same stream to save it to a file. */
    @Test
    public void socketStreamCanBeReadAgainAfterReset() throws Exception {
        String body = "{\"data\":[{\"name\":\"南京\"}]}";
        byte[] bytes = body.getBytes("UTF-8");
        // Like a socket's, this stream cannot reset.
        InputStream socket = new SequenceInputStream(new ByteArrayInputStream(bytes, 0, 5),
                new ByteArrayInputStream(bytes, 5, bytes.length - 5));

        InputStream in = IOUtils.readSocketStream(socket, 0);
        assertEquals(body, new Scanner(new InputStreamReader(in, "UTF-8")).useDelimiter("\\A").next());
        in.reset();
        assertEquals(body, new Scanner(new InputStreamReader(in, "UTF-8")).useDelimiter("\\A").next());
    }
}
