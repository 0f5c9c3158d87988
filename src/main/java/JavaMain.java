import talrivo.JavaIceWrapper;

public class JavaMain {
     public static void main(String[] args) {
    	 // Creating the wrapper runs its static block, loading the native library before usage is
    	 // checked.
    	 JavaIceWrapper jiw = new JavaIceWrapper(); 
		if (args.length < 2) {
			System.out.println("Usage: java JavaIceWrapper name service");
			return;
		} 

		String name = args[0];
		int service = Integer.parseInt(args[1]);
		String host = "127.0.0.1";
		String port = "44456";

		System.out.println("\nService is " +  service);
		jiw.init(host, port, name, service);
		boolean done = false;
		while (!done) {
			// System.console() is null when input or output is redirected, so this loop needs an
			// interactive terminal.
			String line = System.console().readLine();
			if (line == null) break;
			String[] cmdArgs = line.split(" ");


			if (cmdArgs.length > 0) {
				if (cmdArgs[0].equalsIgnoreCase("q") || cmdArgs[0].equalsIgnoreCase("quit"))
					done = true;
				else {
					processCommand(line, cmdArgs, service, jiw);
				}
			}
		}
	}

	/* this version is unsafe and cannot handle names with spaces */
	static void processCommand(String line, String[] cmd, int service, JavaIceWrapper jiw) {
		
		/* connect to another user */
		if (cmd.length > 1 && (cmd[0].equalsIgnoreCase("c") || cmd[0].equalsIgnoreCase("connect"))) {
			jiw.getConnection(cmd[1], service);
			
			/* send a message to another user */
		} else if (cmd.length > 1 && (cmd[0].equalsIgnoreCase("s") || cmd[0].equalsIgnoreCase("send"))) {
			// The message is everything after the target and one space, so it keeps its own spaces.
			String msg = line.substring(Math.min(line.length(), cmd[0].length() + cmd[1].length() + 2));
			jiw.send(cmd[1], msg);
			
			/* print the users */
		} else if (cmd[0].equalsIgnoreCase("u") || cmd[0].equalsIgnoreCase("users")) {
			System.out.println("Users: " + jiw.getUsersString());
		}
	}
}
