/*
 * Shows a window that displays one ttrgovin row with its partner name and deletes that row when OK
 * is pressed. main copies the first seven arguments into static fields, loads settings through
 * IniXml and opens the shared static JDBC connection con. Only then does it build the frame,
 * because the constructor already queries through con using args[0] and args[7]. The constructor
 * fills four read-only fields from a join of ttrgovin and tpartner. The OK button runs ctrl_trg,
 * which checks the field texts and calls ctrl_part against tpartner, then del_trg, then
 * Mp14p01.pomrefresh(). Status and errors go to the poruka label, and closing the window closes
 * con.
 */
package hr.obradex.mpvp.mp14p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp14p01_3 extends MyJFrame implements ActionListener{
	/**
	 * Integer format shared by the three numeric fields; its text output is what the checks and
	 * SQL parameters later read.
	 */
	private NumberFormat     cijeli_brojevi;
	/**
	 * Base name of the help file; the help button appends .pdf to it.
	 */
	public  static String    w_prghelp    = "Mp14p01_3";

	public  static String    helpDirectory ="";
	public  static String    databaseDirectory = "";
	public  static String    sNameOfPdf ="";
	public  static String  	 acrobatpath ="";
	public  static String  	 pdfDirectory ="";
	public  static String    dbDriver ="";
	public  static String    dbUrl ="";
	public  static String    dbUser ="";
	public  static String    dbPassword ="";

	/**
	 * Single connection for the whole window, opened in main before the constructor runs and
	 * closed when the window closes; every query in this class goes through it.
	 */
	public  static Connection    con;

	/**
	 * Filled from args[0] to args[6] in main; p_poduzece feeds the company field and the partner
	 * lookup in ctrl_part.
	 */
	public  static String    p_poduzece = "0";
	public  static String    p_nivo = "0";
	public  static String    p_skladiste = "0";
	public  static String    p_trgovina = "0";
	public  static String    p_godina = "0";
	public  static String    p_status = "0";
	public  static String    p_operater = "";

	protected  JLabel        poruka; 	// Poruka greške i statusne poruke
	public     String  	 werrmsg   = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart;

	public Mp14p01_3(String args[]) {
        // Inicijalizacija na samom pocetku

		super.setTitle("Brisanje trgovine");

	    	// kriterij
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        // Grouping is off so the shown text is plain digits. With grouping on, a value like 12345
        // could show as 12,345, and that text would fail the four-digit check and be passed as is
        // to setString.
        cijeli_brojevi.setGroupingUsed(false);

		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_siftrg = new JFormattedTextField(cijeli_brojevi);
		w_sifpart = new JFormattedTextField(cijeli_brojevi);
		w_nazpart = new JFormattedTextField();

		// These starting values are replaced right below for w_poduzece and w_siftrg, and by the
		// query result for w_sifpart and w_nazpart when a row is found.
		w_poduzece.setValue(new Integer(0));
		w_siftrg.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));

        JLabel     l_poduzece = new JLabel(Fun.Convert("Poduze}e       : "));
        JLabel     l_siftrg = new JLabel(Fun.Convert("[ifra trgovine : "));
        JLabel     l_sifpart = new JLabel(Fun.Convert("[ifra partnera : "));
        JLabel     l_nazpart = new JLabel(Fun.Convert("Naziv partnera : "));

        l_poduzece.setLabelFor(w_poduzece);
        l_siftrg.setLabelFor(w_siftrg);
        l_sifpart.setLabelFor(w_sifpart);
        l_nazpart.setLabelFor(w_nazpart);

        w_poduzece.setToolTipText(Fun.Convert("[ifra op}ine"));
        w_siftrg.setToolTipText(Fun.Convert("Naziv op}ine"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra `upanije"));
        w_nazpart.setToolTipText(Fun.Convert("Naziv `upanije"));


		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		// args[7] must be present and numeric; it is the only argument main does not copy into a
		// static field.
		w_siftrg.setValue(new Integer(Integer.parseInt(args[7])));

        poruka  = new JLabel( " " );
        poruka.setHorizontalAlignment (SwingConstants.CENTER);        // Centriranje poruke
        poruka.setForeground(Color.red);                          // Boja teksta u stringu
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));   // Border oko stringa

    	try
		{	// dohvati partnera zadane trgovine
		   // Joins ttrgovin to tpartner on sifpart within the same poduzece; args[0] fills both
		   // poduzece parameters, and only the first row is read.
		   String sql = "select t1.poduzece,        "
		               +"       t1.siftrg  ,        "
			           +"       t1.sifpart ,        "
					   +"       t2.nazpart1    "
		               +"from ttrgovin t1 ,tpartner t2 "
			           +"where t1.poduzece = ? "
					   +" and   t2.poduzece = ? "
			           +" and   t1.siftrg   = ? "
					   +" and   t1.sifpart = t2.sifpart "
					   +" order by 1,2";

    	   PreparedStatement stmt_read = con.prepareStatement(sql);
    	   stmt_read.setString(1, args[0].trim());
    	   stmt_read.setString(2, args[0].trim());
    	   stmt_read.setString(3, args[7].trim());
    	   ResultSet rs = stmt_read.executeQuery();

    	   // With no matching row the fields keep 0 and an empty name and the red message is
    	   // shown; any SQL or parse failure is only printed and the window is still built.
    	   if (rs.next())
    	   {
			   w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(3))));
  			   w_nazpart.setValue(rs.getString(4));
    	   } else
    	   {
    		    poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
    	   }

           rs.close();
    	   stmt_read.close();

    	} catch(Exception sqle) {
    		sqle.printStackTrace();
            System.out.println(sqle.getMessage()); }

		// All fields are read-only, so what gets deleted is fixed by the arguments and the lookup;
		// the Clear button is the only way to change the values.
		w_poduzece.setEditable(false);
		w_siftrg.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart.setEditable(false);

		w_poduzece.setColumns(5);
		w_siftrg.setColumns(5);
		w_sifpart.setColumns(5);
		w_nazpart.setColumns(35);


		// Postavljanje labela
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        // Labels go in column 0 anchored east and fields in column 1 anchored west, one pair per
        // row 0 to 3, so each label sits against its field.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_poduzece,c);
		textControlsPane.add(l_poduzece);
		c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_siftrg,c);
		textControlsPane.add(l_siftrg);
		c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifpart,c);
		textControlsPane.add(l_sifpart);
		c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazpart,c);
		textControlsPane.add(l_nazpart);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece,c);
		textControlsPane.add(w_poduzece);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg,c);
		textControlsPane.add(w_siftrg);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart,c);
		textControlsPane.add(w_sifpart);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpart,c);
		textControlsPane.add(w_nazpart);


        // Statusna poruka
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx   = 0;
        // Row 14 only places the message below every field; GridBagLayout gives the empty rows 4
        // to 13 no height, and REMAINDER lets the message span both columns.
        c.gridy   = 14;
        gridbag.setConstraints(poruka,c);
        textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		                            BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane   = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

// ===========================================================

        JPanel p = new JPanel( );
        JButton wok = new JButton("OK");
        JButton wcancel= new JButton(Fun.Convert("Clear"));
        JButton whelp= new JButton(Fun.Convert("Pomo}"));

	   wok.setMnemonic(KeyEvent.VK_O);
	   wcancel.setMnemonic(KeyEvent.VK_C);
	   whelp.setMnemonic(KeyEvent.VK_H);

       wok.addActionListener(new ActionListener() {
    	 public void actionPerformed(ActionEvent e) {
    		 // Clears the previous message first. The delete runs only after ctrl_trg passes, and
    		 // Mp14p01.pomrefresh() is called after del_trg whatever it returns.
    		 poruka.setText(" ");
    		 if (ctrl_trg())
    		 {
    			 del_trg();
    			 Mp14p01.pomrefresh();
    		 }
    	 }
    	 });


       wcancel.addActionListener(new ActionListener() {
        	 public void actionPerformed(ActionEvent e) {
        		 clear_data();
        	 }
        	 });

       whelp.addActionListener(new ActionListener() {
        	 public void actionPerformed(ActionEvent event) {
        		 String[] ppp = new String[1];
    		  // With helpDirectory set to help, the single argument becomes help/Mp14p01_3.pdf;
    		  // any failure from Fun.run is only printed.
    		  ppp[0] = helpDirectory +"/"+w_prghelp+".pdf";
                try {
   				    Fun.run(ppp);
   			    } catch (Exception e) { e.printStackTrace(); }
        	 }
        }) ;


		 p.add(wok); p.add(wcancel); p.add(whelp);
         BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
         p.setLayout(leftBox1);

         JPanel contentPane = new JPanel( );
 		 BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
         contentPane.setLayout(box);
         contentPane.add(leftPane);
         contentPane.add(p);
         setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resets the store, partner code and name but keeps the company. Since w_siftrg then shows 0,
	 * pressing OK afterwards stops at the zero check in ctrl_trg and nothing is deleted. Always
	 * returns true.
	 */
	private boolean clear_data()
	{
		w_siftrg.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));
		return true;
	}

	/**
	 * Checks the field texts, not their values, in a fixed order and stops at the first failure,
	 * moving focus to the failing field and writing the message. Example: siftrg text 12345 passes
	 * the empty and zero checks but fails at length 5 > 4; a valid siftrg with sifpart 0 fails
	 * before the database is asked.
	 */
	private boolean ctrl_trg() {

			// siftrg == null => greska
			if (w_siftrg.getText().trim().length() == 0){
				w_siftrg.requestFocus();
				poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
				return false; } else
				// siftrg == 0 => greska
				if (w_siftrg.getText().trim().compareTo("0") == 0){
					w_siftrg.requestFocus();
					poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
					return false; } else
						// siftrg > 4 znamenke => greska
						if (w_siftrg.getText().trim().length() > 4){
							w_siftrg.requestFocus();
							poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenke"));
							return false; } else
							{
								// sifpart == null => greska
								if (w_sifpart.getText().trim().length() == 0){
									w_sifpart.requestFocus();
									poruka.setText(Fun.Convert("Unos {ifre partnera je obavezan"));
									return false; } else
										// sifpart == 0 => greska
										if (w_sifpart.getText().trim().compareTo("0") == 0){
											w_sifpart.requestFocus();
											poruka.setText(Fun.Convert("[ifra partnera ne mo`e biti 0 !"));
											return false; } else
											if (!ctrl_part()){
												w_sifpart.requestFocus();
												poruka.setText(Fun.Convert("Partner ne postoji !"));
												return false; }
									}

		return true;
	}

	/**
	 * Returns true when tpartner has a row for p_poduzece and the displayed sifpart text; a query
	 * error also returns false, so it looks the same as a missing partner.
	 */
	private boolean ctrl_part()
    {
    	try
		{
		   String sql = "select * from tpartner "
			           +"where  poduzece = ? "
			           +" and sifpart = ? ";

    	   PreparedStatement stmt_read = con.prepareStatement(sql);
    	   stmt_read.setString(1, p_poduzece);
    	   stmt_read.setString(2, w_sifpart.getText());
    	   ResultSet rs = stmt_read.executeQuery();



    	   if (rs.next())
    	   {
    		  try
    		  {
    			  // Keeps the first 30 characters of the name; for a shorter name substring
    			  // throws, and the catch falls back to the whole name, so a 12-character name is
    			  // shown unchanged.
    			  w_nazpart.setValue(rs.getString("nazpart1").substring(0,30));
    		  } catch(Exception sqle) {
    			  w_nazpart.setValue(rs.getString("nazpart1"));
    		  }
 		      stmt_read.close();
 			  return true;
           } else
    	   {
    		   stmt_read.close();
    		   return false;
    	   }

    	} catch(Exception sqle)
    	{
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
            return false;
    	}
	}

    /**
     * Deletes every ttrgovin row matching the displayed poduzece and siftrg texts. The green
     * message is set once the statement runs without an exception, whatever number of rows it
     * removed; on an exception it returns false and leaves the previous message.
     */
    private boolean del_trg()
	{
		try
		{
			PreparedStatement stmt = con.prepareStatement(
					                      "delete from ttrgovin    "
	                                     +"where poduzece = ? "
	                                     +"  and  siftrg   = ? " );
			stmt.setString(1, w_poduzece.getText());
			stmt.setString(2, w_siftrg.getText());

			stmt.executeUpdate();

		  poruka.setForeground(Color.green.darker());
		  poruka.setText("Podaci brisani");
		  stmt.close();
          return true;
        }
    	  catch(Exception sqle)
    	  {
    		sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    	  }
    	  return false;
    }


	// ********************************************************************
	// ********************************************************************

	public static void main(String args[]) {

        // main copies args[0] to args[6]; the constructor also reads args[7], so at least eight
        // arguments are needed.
        p_poduzece      = args[0];
        p_nivo          = args[1];
        p_skladiste     = args[2];
        p_trgovina      = args[3];
        p_godina        = args[4];
        p_status        = args[5];
        p_operater      = args[6];

		try {
			 // Settings must be loaded before the reads below; a load failure is only printed and
			 // the reads still run.
			 IniXml.IniXml();
			 } catch (Exception ep) { ep.printStackTrace(); }

		    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		    dbUser            = IniXml.opcije.get("dbUser", "N/A");
		    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

		    try {
            	String databaseDriverName = dbDriver;
            	// Loading and instantiating the driver class registers it with DriverManager
            	// before getConnection. If connecting fails, an error dialog is shown and the
            	// frame is still built.
            	Class.forName(databaseDriverName).newInstance();
            	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        	} catch(Exception sqle) {
        		sqle.printStackTrace();
        		System.out.println(sqle.getMessage());
        		Fun.ErrDialog(null, sqle.getLocalizedMessage());
        	}

		JFrame frame = new Mp14p01_3(args);
		// Closing the window closes the shared connection opened above.
		frame.addWindowListener(new WindowAdapter() {
		    	     public void windowClosing(WindowEvent e) {
			   try {
				   con.close();
			   } catch(Exception sqle) {
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
			   }
			 }
	          });
	    // pack sizes the frame to its panels before Fun.center places it, and it is made visible
	    // last.
	    frame.pack();
		Fun.center(frame);
	    frame.setVisible(true);
	}
}
