/*
 * Edits one existing topcine row: main copies args[0] to args[6] into static fields, loads
 * settings through IniXml, opens one JDBC connection into the static con, and only then builds the
 * frame, because the constructor reads through con. The constructor looks up the row whose sifopc
 * equals args[7], joined to tzupanije, and fills the form fields from it. Pressing OK runs
 * ctrl_opc, and if it passes, mje_opc writes nazopc, sifzup and sifrs back. Only a successful
 * write calls Mp10p01.pomrefresh(). Closing the window closes the shared connection.
 */
package hr.obradex.mpvp.mp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tzupanije_Combo;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but its own actionPerformed is empty; each button gets its own
 * anonymous listener instead.
 */
public class  Mp10p01_2
extends MyJFrame
implements
ActionListener
{
	/**
	 * Integer format with grouping turned off, shared by w_sifopc and w_sifzup, so 1234 shows as
	 * "1234" with no separator; ctrl_opc's length checks and mje_opc's parseInt both rely on that
	 * plain text.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Joined with helpDirectory by the help button to form the path helpDirectory/Mp10p01_2.pdf.
	 */
	public static String w_prghelp    = "Mp10p01_2";
	public static String helpDirectory = "" ;
	public static String databaseDirectory = "" ;
	public static String sNameOfPdf ="" ;
	public static String acrobatpath = "" ;
	public static String pdfDirectory =  "" ;

	/**
	 * Filled by main from IniXml.opcije, each with "N/A" passed as the second argument, before the
	 * connection is opened.
	 */
	public static String dbDriver = "" ;
	public static String dbUrl    = "" ;
	public static String dbUser   = "" ;
	public static String dbPassword     = "" ;
	/**
	 * One connection for the whole program: opened in main, read by the constructor and by
	 * mje_opc, and closed in windowClosing; it must be assigned before the frame is constructed.
	 */
	public static Connection con ;

	/**
	 * Set by main from args[0] through args[6]; the row key itself comes from args[7].
	 */
	public static String w_poduzece = "0" ;
	public static String w_nivo = "0" ;
	public static String w_skladiste = "0" ;
	public static String w_trgovina = "0" ;
	public static String w_godina = "0" ;
	public static String w_status = "0" ;
	public static String w_operater = "" ;

	/**
	 * Status line: red for validation and database errors, dark green after a successful update,
	 * and reset to " " at the start of each OK press.
	 */
	protected JLabel poruka;


	public String werrmsg = "";

	public JFormattedTextField w_sifopc  ; // [ifra op}ine
	public JFormattedTextField w_nazopc  ; // Naziv op}ine
	public JFormattedTextField w_sifzup ; // [ifra `upanije
	public JFormattedTextField w_nazzup  ; // Naziv `upanije
	public JFormattedTextField w_sifrs  ;    // [ifra za RS

    /**
     * Expects arg[7] to hold the sifopc of the row to edit; the ParseException can come from
     * building the MaskFormatter.
     */
    public Mp10p01_2(String arg[])
	throws ParseException
	{
		super.setTitle(Fun.Convert("Mijenjanje op}ine")  );

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Every '*' in the mask accepts any character, so w_sifrs holds a four-character value.
		MaskFormatter mf_sifrs = new MaskFormatter("****");
		w_sifopc  = new JFormattedTextField(cijeli_brojevi); // [ifra op}ine
		w_nazopc  = new JFormattedTextField();    // Naziv op}ine
		w_sifzup  = new JFormattedTextField(cijeli_brojevi); // [ifra `upanije
		w_nazzup  = new JFormattedTextField();    // Naziv `upanije
		w_sifrs   = new JFormattedTextField(mf_sifrs);    // [ifra za RS

		// Typed starting values, so a field still holds 0 or "" if the lookup below finds nothing
		// or fails.
		w_sifopc.setValue(new Integer(0));
		w_nazopc.setValue(new String(""));
		w_sifzup.setValue(new Integer(0));
		w_nazzup.setValue(new String(""));
		w_sifrs.setValue(new String(""));

		Tzupanije_Combo Csifzup = new Tzupanije_Combo(w_sifzup,25);

        JLabel l_sifopc   = new JLabel(Fun.Convert("[ifra op}ine : ")   );
        JLabel l_nazopc   = new JLabel(Fun.Convert("Naziv op}ine : ")   );
        JLabel l_sifzup   = new JLabel(Fun.Convert("[ifra `upanije : ") );
        JLabel l_nazzup   = new JLabel(Fun.Convert("Naziv `upanije : ") );
        JLabel l_sifrs    = new JLabel(Fun.Convert("[ifra za RS : ")  );

        l_sifopc.setLabelFor( w_sifopc);
        l_nazopc.setLabelFor( w_nazopc);
        l_sifzup.setLabelFor( w_sifzup);
        l_nazzup.setLabelFor( w_nazzup);
        l_sifrs.setLabelFor( w_sifrs);

        w_sifopc.setToolTipText(Fun.Convert("[ifra op}ine")  );
        w_nazopc.setToolTipText(Fun.Convert("Naziv op}ine")  );
        w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije")  );
        w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije")  );
        w_sifrs.setToolTipText(Fun.Convert("[ifra op}ine koja se prikazuje na RS obrazcu")  );

        poruka = new JLabel(" ");

            // Parsed outside the try, so a non-numeric arg[7] throws NumberFormatException out of
            // the constructor and no frame is built.
            w_sifopc.setValue(new Integer(arg[7]));
			try
			{
				// The inner join on sifzup means a topcine row whose sifzup has no matching
				// tzupanije row is not returned, and the else branch below reports it.
				String sql = "select    " +
				"   t1.sifopc,   " +
				"   t1.nazopc,   " +
				"   t1.sifzup,   " +
				"   t2.nazzup,    " +
				"   t1.sifrs " +
				" from topcine t1 " +
				",tzupanije t2 " +
				" where t1.sifzup = t2.sifzup " +
				" and    " +
				"   t1.sifopc = " + arg[7] +
				" order by 1";

				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				// Only the first row is used; result columns 2, 3 and 5 go into w_nazopc, w_sifzup
				// and w_sifrs.
				if ( rs.next() ){
					w_nazopc.setValue(rs.getString(2));
					w_sifzup.setValue(new Integer(rs.getString(3)));
					w_sifrs.setValue(rs.getString(5).trim());
				} else {
 					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Op}ina misteriozno nestala !! "));
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

        // The key field is read-only, so the where clause built in mje_opc always targets the row
        // loaded here.
        w_sifopc.setEditable(false);
        w_sifopc.setColumns(   5);
        w_nazopc.setColumns(  35);
        w_sifzup.setColumns(   5);
        w_nazzup.setColumns(  35);
        w_sifrs.setColumns(   5);

		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red );
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel textControlsPane = new JPanel();
		GridBagLayout         gridbag           = new GridBagLayout();
		GridBagConstraints    c                 = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Labels go in column 0, pushed to the right edge; fields go in column 1 with WEST
		// anchoring, set further down.
		c.anchor         = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE ;
		c.weightx        =   0.0;
		c.weighty        =   0.0;

		c.gridx      = 0;
		c.gridy      = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifopc, c);
		textControlsPane.add(l_sifopc);
		c.gridx      = 0;
		c.gridy      = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazopc, c);
		textControlsPane.add(l_nazopc);
		c.gridx      = 0;
		c.gridy      = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifzup, c);
		textControlsPane.add(l_sifzup);
		c.gridx      = 0;
		c.gridy      = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrs, c);
		textControlsPane.add(l_sifrs);

		c.gridx      = 1;
		c.gridy      = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		// Put in the same cell, column 1 row 2, as w_sifzup, which is added later with WEST
		// anchoring while this uses EAST.
		gridbag.setConstraints(Csifzup, c);
		textControlsPane.add(Csifzup);

		c.anchor         = GridBagConstraints.WEST;
        c.gridx      = 1;
		c.gridy      = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifopc, c);
		textControlsPane.add(w_sifopc);

		c.gridx      = 1;
		c.gridy      = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazopc, c);
		textControlsPane.add(w_nazopc);

		c.gridx      = 1;
		c.gridy      = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzup, c);
		textControlsPane.add(w_sifzup);

		c.gridx      = 1;
		c.gridy      = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrs, c);
		textControlsPane.add(w_sifrs);

		// The message spans every column below the fields; GridBagLayout gives the empty rows 4 to
		// 13 no height, so row 14 sits right under row 3.
		c.gridwidth  = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx  = 0;
		c.gridy  = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane           = new JPanel();

        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p           = new JPanel();
        JButton wok           = new JButton("OK");
        JButton wcancel       = new JButton(Fun.Convert("Clear"));
        JButton whelp         = new JButton(Fun.Convert("Pomo}"));

        // With the usual look and feel, Alt+O, Alt+C and Alt+H press OK, Clear and the help
        // button.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)  {
        	      poruka.setText(" ");
  	              // Validation must pass before the update. The parent list is refreshed only
  	              // when mje_opc succeeds.
  	              if( ctrl_opc() ) {
 					   if ( mje_opc() )
					   Mp10p01.pomrefresh();
				  }
                }
            });
        wcancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                }
            });
        // Fun.run gets a one-element array holding the PDF path; any failure is only printed.
        whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // open the help PDF for this program
                     String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
						try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
                }
            });
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
		contentPane.add(p);

        setContentPane(contentPane);

    }
    public void actionPerformed(ActionEvent e) {
    }

	  /**
	   * Checks w_sifopc and then w_sifzup on their displayed text, stopping at the first failure:
	   * it focuses that field, writes the message, and returns false. It returns true only when
	   * all six checks pass.
	   */
	  private boolean ctrl_opc()
	  {

	      if (w_sifopc.getText().trim().length() == 0)
	      {
		      w_sifopc.requestFocus();
		      poruka.setText(Fun.Convert("Unos {ifre op}ine je obavezan"));
		      return false;
	      }

	      // Only the exact text "0" is caught here, for example the starting value when no row was
	      // loaded.
	      if (w_sifopc.getText().trim().compareTo("0") == 0)
	      {
		      w_sifopc.requestFocus();
		      poruka.setText(Fun.Convert("[ifra op}ine ne mo`e biti 0 !"));
		      return false;
	      }

	       // At most four characters: "1234" passes, while "12345" is rejected.
	       if (w_sifopc.getText().trim().length() > 4)
	      {
		      w_sifopc.requestFocus();
		      poruka.setText(Fun.Convert("[ifra op}ine smije imati najvi{e 4 znamenke"));
		      return false;
	      }

	      if (w_sifzup.getText().trim().length() == 0)
	      {
		      w_sifzup.requestFocus();
		      poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
		      return false;
	      }

	      if (w_sifzup.getText().trim().compareTo("0") == 0)
	      {
		      w_sifzup.requestFocus();
		      poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
		      return false;
	      }

	       // w_sifzup allows at most three characters, so "125" passes and "1250" is rejected.
	       if (w_sifzup.getText().trim().length() > 3)
	      {
		      w_sifzup.requestFocus();
		      poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));
		      return false;
	      }


         return true;
	  }

	    /**
	     * Updates the row whose sifopc equals the key shown in w_sifopc. It returns true once
	     * executeUpdate returns without throwing, and false after any exception, showing a
	     * matching message in either case.
	     */
	    private boolean mje_opc()
	    {
	    	try {
			PreparedStatement stmt = con.prepareStatement("update topcine "+
			"set nazopc =  ? , " +
			"        sifzup  =  ?  , " +
			"        sifrs   =  ?   " +
			" where    sifopc = " +  w_sifopc.getText()) ;

			stmt.setString(1,w_nazopc.getText());
			// With grouping off, the field text has no separators, so parseInt reads it directly.
			// Text that does not parse throws, is caught below, and shows an error message.
			stmt.setInt(2,Integer.parseInt(w_sifzup.getText()));
			// Sent as the displayed mask text, not the trimmed value that was loaded.
			stmt.setString(3,w_sifrs.getText());

			stmt.executeUpdate();
			// The message turns green only after executeUpdate returns. On an exception the
			// catch below shows a red error message.
			poruka.setForeground(Color.green.darker() );
			poruka.setText("Podaci promijenjeni" );

			stmt.close();
			return true;
			} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci nisu promijenjeni !"));
			return false;
		}

	   }

	/**
	 * The order matters: static fields first, then configuration, then the connection, and the
	 * frame last, because its constructor queries through con.
	 */
	public static void main(String[] args)
	throws ParseException
	{

    	w_poduzece = args[0] ;
		w_nivo     = args[1] ;
		w_skladiste= args[2] ;
		w_trgovina = args[3] ;
		w_godina   = args[4] ;
		w_status   = args[5] ;
		w_operater = args[6] ;

        try {
    		// A failure here is only printed, and the option lookups below still run.
    		IniXml.IniXml();
    	} catch (Exception ep) {
			ep.printStackTrace();
		}


		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
		dbUser   = IniXml.opcije.get("dbUser", "N/A");
		dbPassword     = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String user = dbUser;
			String password = dbPassword;
			String url = dbUrl;
			String databaseDriverName = dbDriver;
			// Loads and instantiates the configured driver class, so DriverManager can resolve
			// dbUrl; a failure is printed and startup continues.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(url, user, password);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
    	// Receives the full argument array, since the constructor reads args[7].
    	JFrame frame = new Mp10p01_2(args);
        // Closes the shared connection when the user closes the window; an error on close is
        // printed.
        frame.addWindowListener(new WindowAdapter() {
    	public void windowClosing(WindowEvent e) {
        	 try {
			    	con.close() ;
			       } catch (Exception sqle){
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
				  }
    	}
        });
        // pack sizes the frame to the preferred sizes of the panels before Fun.center positions it
        // and it is shown.
        frame.pack();
        Fun.center(frame) ;
        frame.setVisible(true);

 	}

}
