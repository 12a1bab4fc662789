// Stand-in for the runtime's RandomAccessFile, written for this project: objects stored
// serialized and encrypted (AES-GCM, key from the password) at a position of a file, each as its
// length, its nonce and its cipher text.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RandomAccessFile {
	private static final int NONCE = 12;
	public long CurrentPosition;
	private java.io.RandomAccessFile file;

	public void Initialize(String dir, String fileName, boolean readOnly) throws Exception {
		file = new java.io.RandomAccessFile(new File(dir, fileName), readOnly ? "r" : "rw");
		CurrentPosition = 0;
	}

	public void WriteEncryptedObject(Object object, String password, long position) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		out.close();
		byte[] nonce = new byte[NONCE];
		new SecureRandom().nextBytes(nonce);
		byte[] sealed = cipher(Cipher.ENCRYPT_MODE, password, nonce).doFinal(bytes.toByteArray());
		file.seek(position);
		file.writeInt(NONCE + sealed.length);
		file.write(nonce);
		file.write(sealed);
		CurrentPosition = file.getFilePointer();
	}

	/** A wrong password fails the authentication of the cipher text. */
	public Object ReadEncryptedObject(String password, long position) throws Exception {
		file.seek(position);
		byte[] data = new byte[file.readInt()];
		file.readFully(data);
		CurrentPosition = file.getFilePointer();
		byte[] nonce = java.util.Arrays.copyOf(data, NONCE);
		byte[] plain = cipher(Cipher.DECRYPT_MODE, password, nonce).doFinal(data, NONCE, data.length - NONCE);
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(plain));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	private static Cipher cipher(int mode, String password, byte[] nonce) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new GCMParameterSpec(128, nonce));
		return cipher;
	}

	public void Close() throws Exception {
		file.close();
	}
}
