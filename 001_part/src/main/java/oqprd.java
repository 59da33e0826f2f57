/**
 * Entry point: builds a JFoqprd from the command-line arguments and makes it visible.
 */
public class oqprd {
	public static void main(String[] args) {
		JFoqprd dialog = new JFoqprd(args);	
		dialog.setVisible(true);	
	}
}
