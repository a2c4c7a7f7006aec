/*
 * Gets one date per company from table tmaxdatern, shows it for editing and writes it back. The
 * constructor reads seven context values from args and loads the settings through IniXml. It then
 * opens one JDBC connection, and citaj_datum uses that connection to fill the date field, so the
 * connection must come first. OK checks that the field holds a value and hands it to spremi_datum,
 * which reports through the shared poruka label. The same connection serves every query and is
 * closed when the window closes.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Frame that shows and sets the company's maximum date (tmaxdatern) up to which work orders are
 * taken into invoicing. Ok writes the entered date: the company's row is updated, or inserted when
 * it does not exist yet.
 */
public class Fu06p0462 extends MyJFrame implements ActionListener  {
    /**
     * Names the help PDF that the Help button opens from helpDirectory.
     */
    String w_prghelp ="Fu06p0462";
    String helpDirectory ="";

    String dbDriver ="";
    String dbUrl ="";
    String dbUser ="";
    String dbPassword ="";
    Connection con;
    String dateFormat="";

	/**
	 * Filled from args[0] to args[6] in the constructor; of these only p_poduzece is used later,
	 * parsed as an int to key the tmaxdatern row.
	 */
	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina="0";
	String p_status="0";
	String p_operater="";

	JLabel poruka;
	JFormattedTextField  w_datum;

	JButton wok;

 	Fu06p0462 f1;
 	/**
 	 * args must have at least seven elements, or the assignments below throw
 	 * ArrayIndexOutOfBoundsException before the frame is built.
 	 */
 	public Fu06p0462(String[] args) {
 		super.setTitle("Maksimalni datum radnih naloga za fakturiranje");
 		f1=this;
 		setSize(500, 200);
 		Fun.center(this);

 		p_poduzece=args[0];
 		p_nivo=args[1];
 		p_skladiste=args[2];
 		p_trgovina=args[3];
 		p_godina=args[4];
 		p_status=args[5];
 		p_operater=args[6];

 		// The settings must be loaded before the opcije reads below; a failure is only printed, so
 		// the frame still opens.
 		try {
 			IniXml.IniXml();
 		}
 		catch (Exception ep) {
 			ep.printStackTrace();
 		}

 		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
 		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
 		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
 		dbUser=IniXml.opcije.get("dbUser", "N/A");
 		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
 		// This one pattern both shows and parses the date in w_datum, falling back to
 		// day/month/four-digit year.
 		dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

 	     // The connection has to exist before citaj_datum runs below; a failure here is only
 	     // printed.
 	     try {
 	    	    String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 	     }
 	     catch ( Exception sqle ) {
 	    	 sqle.printStackTrace();
 	         System.out.println(sqle.getMessage());
 	     }

         // With a SimpleDateFormat as formatter the field's value is a java.util.Date, which the
         // OK handler casts directly.
         w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
         // The field starts with the stored date, or today when the company has none.
         Date stari = citaj_datum();
         w_datum.setValue(stari != null ? stari : new Date());
         w_datum.setColumns(10);

         JLabel l_datum = new JLabel("Maksimalni datum");
         l_datum.setLabelFor(w_datum);
         w_datum.setToolTipText("Radni nalozi do ovog datuma ulaze u fakturiranje");

         poruka = new JLabel(" ");
         poruka.setHorizontalAlignment(JLabel.CENTER);
         // Green marks success and red marks errors; the handlers set the colour again before each
         // message, because the last message may have left it red.
         poruka.setForeground(Color.green.darker());

         JPanel textControlsPane = new JPanel();

         wok = new JButton("OK");
         JButton whelp = new JButton(Fun.Convert("Pomo}"));

         wok.setMnemonic(KeyEvent.VK_O);
         whelp.setMnemonic(KeyEvent.VK_H);

         wok.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e)
             {
           	  // Clearing first keeps an old message from standing next to a new result.
           	  poruka.setText(" ");
           	  if (w_datum.getValue() == null) {
           		  w_datum.requestFocus();
           		  poruka.setForeground(Color.red);
           		  poruka.setText(Fun.Convert("Unos obavezan"));
           		  return;
           	  }
           	  // On failure spremi_datum has already put the red error text into poruka, so only
           	  // success is reported here.
           	  if (spremi_datum((Date) w_datum.getValue())) {
           		  poruka.setForeground(Color.green.darker());
           		  poruka.setText(Fun.Convert("Datum spremljen"));
           	  }
             }
         });

         whelp.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt)
             {
            	 // The help path is helpDirectory, a slash, then w_prghelp with .pdf, passed to
            	 // Fun.run as a one-element array.
            	 String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        		try {
        			Fun.run(ppp);
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
             }
         });

         // The single connection lives as long as the frame and is closed only here; a close error
         // is printed.
         f1.addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e)
             {
          	   try { con.close(); } catch ( Exception sqle )
          	   {
   	    	    sqle.printStackTrace();
   	    	    System.out.println(sqle.getMessage());
          	   }
             }
         });

         JPanel por = new JPanel();
         por.setLayout(new GridLayout());
         por.add(poruka);
         por.setPreferredSize(new Dimension(440,20));

         // Each name before a dot must match a name given to textControlsPane.add below, and form
         // is the panel itself, so renaming a component means changing both places.
         String[] constraints = {
            	 "l_datum.top=form.top+40","l_datum.left=form.left+60",
                 "w_datum.left=l_datum.right+15","w_datum.vcenter=l_datum.vcenter",
                 "por.bottom=wok.top-4","por.hcenter=form.hcenter",
                 "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
                 "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wok.right+10"
         };

        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 150));

        textControlsPane.add("l_datum", l_datum);
        textControlsPane.add("w_datum", w_datum);
        textControlsPane.add("por", por);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

         this.setContentPane(textControlsPane);

     } // konstruktor

	/**
	 * Empty: the frame is not registered as a listener on any component here, because the buttons
	 * use their own anonymous listeners.
	 */
	public void actionPerformed (ActionEvent e) {
    }

    /** The company's stored maximum date, or null when there is none or it cannot be read. */
    private Date citaj_datum() {
    	try {
    		// Only the first row's date is taken. An unparsable p_poduzece or any SQL error lands
    		// in the catch, and the null it returns makes the field start at today.
    		PreparedStatement st = con.prepareStatement("select datum from tmaxdatern where poduzece = ?");
    		st.setInt(1, Integer.parseInt(p_poduzece.trim()));
    		ResultSet rs = st.executeQuery();
    		Date datum = null;
    		if (rs.next()) datum = rs.getDate(1);
    		rs.close();
    		st.close();
    		return datum;
    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return null;
    	}
    }

    /**
     * Saves by updating first and inserting only when no row matched. The first save for a company
     * creates its row, and later saves, where executeUpdate returns 1, overwrite it. Returns true
     * on success; on any exception it writes the red error into poruka and returns false.
     */
    private boolean spremi_datum(Date datum) {
    	try {
    		int poduzece = Integer.parseInt(p_poduzece.trim());
    		// The java.sql.Date carries the same millisecond value as the field's Date.
    		java.sql.Date d = new java.sql.Date(datum.getTime());
    		PreparedStatement st = con.prepareStatement("update tmaxdatern set datum = ? where poduzece = ?");
    		st.setDate(1, d);
    		st.setInt(2, poduzece);
    		int n = st.executeUpdate();
    		st.close();
    		if (n == 0) {
    			st = con.prepareStatement("insert into tmaxdatern (poduzece, datum) values (?, ?)");
    			st.setInt(1, poduzece);
    			st.setDate(2, d);
    			st.executeUpdate();
    			st.close();
    		}
    		return true;
    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		poruka.setForeground(Color.red);
    		poruka.setText(Fun.Convert("Gre{ka kod upisa datuma: " + sqle.getMessage()));
    		return false;
    	}
    }

    /**
     * Entry point; args carries the seven context values the constructor reads.
     */
    public static void main(String[] args) {
    	    JFrame frame = new Fu06p0462(args);
            frame.setVisible(true);
    }

}
