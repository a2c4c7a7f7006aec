package hr.obradex.test;

import java.nio.file.Path;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Test support for the FTP jobs: an FTP server (Apache FtpServer) on 127.0.0.1, by the name
 * ftp.localhost of the test JVM's hosts file, with one user whose home is the given folder.
 */
public final class FtpServis implements AutoCloseable {

	public static final String HOST = "ftp.localhost";
	public final int port;
	private final FtpServer server;

	public FtpServis(Path home, String user, String password) throws Exception {
		FtpServerFactory f = new FtpServerFactory();
		ListenerFactory l = new ListenerFactory();
		// The server binds to loopback only; HOST reaches it only through the hosts file entry for
		// 127.0.0.1.
		l.setServerAddress("127.0.0.1");
		// Port 0 lets the system choose a free port, so parallel or repeated runs do not clash.
		l.setPort(0);
		f.addListener("default", l.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser u = new BaseUser();
		u.setName(user);
		u.setPassword(password);
		u.setHomeDirectory(home.toString());
		// Write permission lets the jobs upload into the home folder, not only list and fetch.
		u.setAuthorities(Collections.singletonList(new WritePermission()));
		users.save(u);
		f.setUserManager(users);
		server = f.createServer();
		server.start();
		// The real port is known only after start has bound the listener.
		port = f.getListener("default").getPort();
	}

	@Override
	public void close() {
		server.stop();
	}
}
