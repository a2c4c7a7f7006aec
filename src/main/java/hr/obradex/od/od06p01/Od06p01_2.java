/*
 * Shows a Swing form for editing one existing row of the tnaknad table, chosen by the company code
 * and the key passed in the launch arguments. The constructor reads settings through IniXml, opens
 * its own JDBC connection, builds the formatted fields and combos, loads the row into them and
 * lays out the window. Pressing OK runs ctrl_dok, which checks field lengths and ranges and then
 * queries tprinepo and ttipvir_od through ctrl_sifprine and ctrl_tipvir. When ctrl_dok passes,
 * ins_dok updates the row and the parent's pomrefresh is called. The connection in con is shared
 * by every query and is closed when the window closes, and all outcomes are reported in the poruka
 * label.
 */
package hr.obradex.od.od06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnacisp_Combo;
import hr.obradex.util.Tprinepo_Combo;
import hr.obradex.util.Ttipvir1_Combo;
import hr.obradex.util.Tvrprima_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * actionPerformed of this class is empty; each button is given its own anonymous listener in the
 * constructor instead.
 */
public class Od06p01_2 extends MyJFrame implements ActionListener
{

	   // privatni objekti
	   private NumberFormat cijeli_brojevi;

	   /**
	    * Base name of the help PDF that the Help button opens as helpDirectory + "/" + w_prghelp +
	    * ".pdf".
	    */
	   public String w_prghelp       = "Od06p01_2";
	   /* pointer to help directory
	    */
	   public String helpDirectory = "";
	   public String databaseDirectory = "";
	   public String sNameOfPdf = "";
	   public String acrobatpath = "";
	   public String pdfDirectory = "";

	   /* jdbc
	    */
	   public String dbDriver     = "";
	   /**
	    * Set in the constructor from IniXml.opcije, each falling back to "N/A" when its key is
	    * absent; together they are used to open con.
	    */
	   public String dbUrl        = "";
	   public String dbUser       = "";
	   public String dbPassword   = "";
	   /**
	    * Opened once in the constructor and used by the row load, the update and both lookups; it
	    * stays null if opening fails, and then each of those calls ends in its own catch block.
	    */
	   public Connection     con;

	   /* polja iz main-a
	    */
	   public String w_poduzece    = "0";
	   /**
	    * Overwritten from args[0] to args[6] in the constructor. Of these, only the company code
	    * is used again here: it is parsed as an int in every query and passed to Ttipvir1_Combo.
	    */
	   public String w_nivo        = "0";
	   public String w_skladiste   = "0";
	   public String w_trgovina   = "0";
	   public String w_godina      = "0";
	   public String w_status      = "0";
	   public String w_operater    = "";

	   /**
	    * The window that opened this one; its pomrefresh is called after every OK that passes
	    * validation.
	    */
	   Od06p01 parent = null;

    /** Variables definition */


		public String werrmsg             = "";

		/* control fields
		 */

		protected JLabel poruka;

		// slog

		public  JFormattedTextField   w_sifnak;
		/**
		 * Except w_sifvrpri, each field matches the tnaknad column of the same name without the w_
		 * prefix. w_sifnak is the key, and w_poduzece is the other key column.
		 */
		public  JFormattedTextField   w_naznak;
		public  JFormattedTextField   w_maxiznos;
		JFormattedTextField   w_sifvrpri;
		/**
		 * On load a box is selected only when the column holds 1; on save a selected box writes 1
		 * and a cleared one writes 2.
		 */
		public  JCheckBox   w_ulpros;
		public  JCheckBox   w_ulpor;
		public  JFormattedTextField   w_sifprine;
		public  JFormattedTextField   w_nacinisp;
		JFormattedTextField   w_tipvir;

		public Tvrprima_Combo   Cvrprima;
		Tprinepo_Combo   Cprinepo;
		Tnacisp_Combo   Cnacisp;
		Ttipvir1_Combo   Ctipvir;

		
		/**
		 * args must hold at least eight entries: args[0] to args[6] are session values and args[7]
		 * is the key of the row to edit, which must parse as an int. Otherwise construction
		 * throws, and main catches it. ParseException comes from building the MaskFormatter.
		 */
		public Od06p01_2(String[] args, Od06p01 prnt) throws ParseException
		{
			super.setTitle("Mijenjanje naknada");
	 		parent = prnt;

	 		w_poduzece = args[0];
	 		w_nivo = args[1];
	 		w_skladiste = args[2];
	 		w_trgovina = args[3];
	 		w_godina = args[4];
	 		w_status = args[5];
	 		w_operater = args[6];

	 		try
	 		{
	 	    	// A failure here is only printed, and construction goes on to read options from
	 	    	// whatever IniXml.opcije then holds.
	 	    	IniXml.IniXml();
	 		}
	 		catch (Exception ep)
	 		{
	 			  ep.printStackTrace();
	 		}

	      // Trying to get help directory
		  helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A");

	      // Trying to get database directory
		  databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A");

	      // Trying to get pdf directory
		  pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A");

	      // Trying to get acrobat path
		  acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A");

	 	  dbDriver     = IniXml.opcije.get("dbDriver", "N/A");
	 	  dbUrl        = IniXml.opcije.get("dbUrl", "N/A");
	 	  dbUser       = IniXml.opcije.get("dbUser", "N/A");
	 	  dbPassword   = IniXml.opcije.get("dbPassword", "N/A");

	 	  try
	 	  {
				String databaseDriverName;
				databaseDriverName = dbDriver;
				// Loading the driver class by name registers it with DriverManager for drivers
				// that do not register themselves. Any failure here or in getConnection is printed
				// and leaves con null.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection( dbUrl,dbUser,dbPassword);
	 	  }
	 	  catch (Exception sqle)
	 	  {
	 			sqle.printStackTrace();
	 			System.out.println(sqle.getMessage());
	 	  }

	 	  // Closes the shared connection when the window closes. With a null con, the resulting
	 	  // exception is caught and printed.
	 	  this.addWindowListener( new WindowAdapter()
	 	  {
		    public void windowClosing( WindowEvent e)
		    { try
			  { con.close();
			  }
		      catch (Exception sqle)
		      {
				sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		      }
		    }
		  } );

	      // Formats
		  cijeli_brojevi = NumberFormat.getIntegerInstance();
		  // Turns grouping off, so 1234 formats as 1234 rather than with a thousands separator.
		  cijeli_brojevi.setGroupingUsed(false);

	      // Two fixed decimals with grouping, using the default locale's symbols; with comma
	      // grouping and a dot decimal, 1234.5 shows as 1,234.50.
	      DecimalFormat f_iznos  = new DecimalFormat("###,###,##0.00");
	      DecimalFormat f_sifra  = new DecimalFormat("##0");
	      DecimalFormat f_sifra2  = new DecimalFormat("#0");
	      // Thirty '*' positions, each accepting any character, so the name field holds at most 30
	      // characters.
	      MaskFormatter f_naziv = new MaskFormatter("******************************");


		  //create formatted text field

	      w_sifnak      = new JFormattedTextField(f_sifra);
	      w_naznak      = new JFormattedTextField(f_naziv);
	      w_maxiznos    = new JFormattedTextField(f_iznos);
	      w_sifvrpri    = new JFormattedTextField(f_sifra);
	      w_ulpros      = new JCheckBox();
	      w_ulpor       = new JCheckBox();
	      w_sifprine    = new JFormattedTextField(f_sifra2);
	      w_nacinisp    = new JFormattedTextField(f_sifra2);
	      w_tipvir    = new JFormattedTextField(f_sifra2);

	      // Defaults shown when no row is found; the load below overwrites them when it finds one.
	      w_sifnak.setValue(new Integer(0));
	      w_naznak.setValue(new String(""));
	      w_maxiznos.setValue(new Double(0));
	      w_sifvrpri.setValue(new Integer(0));
	      w_ulpros.setSelected(false);
	      w_ulpor.setSelected(false);
	      w_sifprine.setValue(new Integer(0));
	      w_nacinisp.setValue(new Integer(0));
	      w_tipvir.setValue(new Integer(0));

	      Cvrprima = new Tvrprima_Combo(w_sifvrpri,35);
	      Cprinepo = new Tprinepo_Combo(w_sifprine,75);
	      Cnacisp = new Tnacisp_Combo(w_nacinisp,75);
	      Ctipvir = new Ttipvir1_Combo(w_tipvir,40,w_poduzece);


	      JLabel l_sifnak         =  new JLabel (Fun.Convert("[ifra naknade : "));
	      JLabel l_naznak         =  new JLabel (Fun.Convert("Naziv naknade : "));
	      JLabel l_maxiznos       =  new JLabel (Fun.Convert("Maksimalan iznos : "));
	      JLabel l_ulpros         =  new JLabel (Fun.Convert("Ulazi u prosijek : "));
	      JLabel l_ulpor          =  new JLabel (Fun.Convert("Ulazi u poreznu osnovicu : "));
	      JLabel l_sifprine       =  new JLabel (Fun.Convert("Šifra naknade za JOPPD"));
	      JLabel l_nacinisp       =  new JLabel (Fun.Convert("Način isplate"));
	      JLabel l_tipvir         =  new JLabel (Fun.Convert("Tip virmana"));

	      l_sifnak.setLabelFor(w_sifnak);
	      l_naznak.setLabelFor(w_naznak);
	      l_maxiznos.setLabelFor(w_maxiznos);
	      l_ulpros.setLabelFor(w_ulpros);
	      l_ulpor.setLabelFor(w_ulpor);
	      l_sifprine.setLabelFor(w_sifprine);
	      l_nacinisp.setLabelFor(w_nacinisp);
	      l_tipvir.setLabelFor(w_tipvir);

	      w_sifnak.setToolTipText      ( Fun.Convert("[ifra naknade  "));
	      w_naznak.setToolTipText      ( Fun.Convert("Naziv naknade  "));
	      w_maxiznos.setToolTipText    ( Fun.Convert("Maksimalan iznos  "));
	      w_ulpros.setToolTipText      ( Fun.Convert("Ulazi u prosijek  Oznaka - DA Prazno - NE   "));
	      w_ulpor.setToolTipText       ( Fun.Convert("Ulazi u poreznu osnovicu Oznaka - DA Prazno - NE  "));
	      w_sifprine.setToolTipText    ( Fun.Convert("Šifra neopor. primitka/naknadeza JOPPD"));
	      w_nacinisp.setToolTipText    ( Fun.Convert("Način isplate"));
	      w_tipvir.setToolTipText      ( Fun.Convert("Tip virmana"));

	      // Must come before the select, because the query reads the key back from this field's
	      // text. A non-numeric args[7] throws here and aborts construction.
	      w_sifnak.setValue(new Integer(Integer.parseInt(args[7])));

		  poruka = new JLabel(" ");
	      poruka.setHorizontalAlignment(JLabel.CENTER);
	      poruka.setForeground(java.awt.Color.red);
	      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	  	  try
	  	  {
	  		    String sql = " select * from tnaknad" +
	  		    		     " where "  +
	  		    		     "        poduzece = ?" +
	  		    		     "  and  sifnak = ?";

	  	        // Selects by company and key, both parsed from text; a parse failure is caught
	  	        // below like a database error, and the fields keep their defaults.
	  	        PreparedStatement stmt_read = con.prepareStatement( sql );
	  	        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	  	        stmt_read.setInt(2, Integer.parseInt(w_sifnak.getText().trim()));

	            ResultSet rs = stmt_read.executeQuery();
	            // Only the first matching row is used. With no match, the fields keep their zero
	            // defaults and a red message is shown.
	            if (rs.next() )
	            {
	                  w_naznak.setValue(new String(Fun.myGetString(rs, "naznak")));
	                  w_maxiznos.setValue(new Double(rs.getDouble("maxiznos")));
	                  // Any stored value other than 1 leaves the box cleared.
	                  w_ulpros.setSelected(Fun.myGetInt(rs, "ulpros") == 1  ? true : false);
	                  w_ulpor.setSelected(Fun.myGetInt(rs, "ulpor") == 1  ? true : false);
	                  w_sifprine.setValue(new Integer(rs.getInt("sifprine")));
	                  w_nacinisp.setValue(new Integer(rs.getInt("nacinisp")));
	                  w_tipvir.setValue(new Integer(rs.getInt("tipvir")));
	            }
	            else
	            {
	                  poruka.setForeground(java.awt.Color.red);
	    	   	      poruka.setText(Fun.Convert("Naknada misteriozno nestala :)) "));
	            }
	            rs.close();
	            stmt_read.close();
	  	  }
	  	  catch (Exception sqle)
	  	  {
	  			sqle.printStackTrace();
	  			System.out.println(sqle.getMessage());
	  	  }




	      // The key cannot be edited, so the update in ins_dok always targets the row that was
	      // loaded. The focus listener below also moves focus straight on to the name.
	      w_sifnak.setEditable(false);

	      w_sifnak.setColumns(2);
	      w_naznak.setColumns(20);
	      w_maxiznos.setColumns(7);
	      w_sifprine.setColumns(2);
	      w_nacinisp.setColumns(2);
	      w_sifprine.setColumns(2);
	      w_nacinisp.setColumns(2);
	      w_tipvir.setColumns(2);


		  /** Focus Listeners
		   */

	      // the key is read-only, so focus moves on to the name
	      w_sifnak.addFocusListener(new FocusAdapter()
	      { public void focusGained(FocusEvent e)
	        { w_naznak.requestFocus();
	        }
	      } );


	      /* kreiranje containera za sve text kontrole
	       */
	      JPanel textControlsPane = new JPanel();
	      GridBagLayout gridbag = new GridBagLayout();
	      GridBagConstraints c  = new GridBagConstraints();

	      // Labels go in column 0, rows 0 to 7, and fields in column 1. Combos sit in column 2 on
	      // rows 5 to 7, next to their fields.
	      textControlsPane.setLayout(gridbag);

	      /* grupa 1
	       */
	      c.anchor = GridBagConstraints.WEST;
	      // c is reused for every component, so this 10-pixel bottom inset and the WEST anchor
	      // carry over to all cells until changed.
	      c.insets.bottom = 10;
	      c.fill = GridBagConstraints.NONE;     //reset to default
	      c.weightx = 0.0;                      //reset to default
	      c.weighty = 0.0;                      //reset to default
	      c.gridx = 0;
	      c.gridy = 0;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(l_sifnak,c);
	      textControlsPane.add(l_sifnak);
	      c.gridx = 0;
	      c.gridy = 1;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(l_naznak, c);
	      textControlsPane.add(l_naznak);
	      c.gridx = 0;
	      c.gridy = 2;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(l_maxiznos, c);
	      textControlsPane.add(l_maxiznos);
	      c.gridx = 0;
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(l_ulpros, c);
	      textControlsPane.add(l_ulpros);
	      c.gridx = 0;
	      c.gridy = 4;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(l_ulpor, c);
	      textControlsPane.add(l_ulpor);
	      c.gridx = 0;
	      c.gridy = 5;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(l_sifprine, c);
	      textControlsPane.add(l_sifprine);
	      c.gridx = 0;
	      c.gridy = 6;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(l_nacinisp, c);
	      textControlsPane.add(l_nacinisp);
	      c.gridx = 0;
	      c.gridy = 7;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(l_tipvir, c);
	      textControlsPane.add(l_tipvir);
	      c.anchor = GridBagConstraints.WEST;
	      c.gridx = 1;
	      c.gridy = 0;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifnak, c);
	      textControlsPane.add(w_sifnak);
	      c.gridx = 1;
	      c.gridy = 1;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_naznak, c);
	      textControlsPane.add(w_naznak);
	      c.gridx = 1;
	      c.gridy = 2;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_maxiznos, c);
	      textControlsPane.add(w_maxiznos);
	      c.gridx = 1;
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_ulpros, c);
	      textControlsPane.add(w_ulpros);
	      c.gridx = 1;
	      c.gridy = 4;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_ulpor, c);
	      textControlsPane.add(w_ulpor);
	      c.gridx = 1;
	      c.gridy = 5;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifprine, c);
	      textControlsPane.add(w_sifprine);
	      c.gridx = 2;
	      c.gridy = 5;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Cprinepo, c);
	      textControlsPane.add(Cprinepo);
	      c.gridx = 1;
	      c.gridy = 6;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_nacinisp, c);
	      textControlsPane.add(w_nacinisp);
	      c.gridx = 2;
	      c.gridy = 6;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Cnacisp, c);
	      textControlsPane.add(Cnacisp);
	      c.gridx = 1;
	      c.gridy = 7;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_tipvir, c);
	      textControlsPane.add(w_tipvir);
	      c.gridx = 2;
	      c.gridy = 7;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Ctipvir, c);
	      textControlsPane.add(Ctipvir);


	      // REMAINDER makes the message span every column. Row 14 lands directly below row 7,
	      // since GridBagLayout gives empty rows no height.
	      c.gridwidth = GridBagConstraints.REMAINDER;
	      c.anchor = GridBagConstraints.CENTER;
	      c.gridx = 0;
	      c.gridy = 14;
	      gridbag.setConstraints(poruka, c);
	      textControlsPane.add(poruka);

	      //add border
	      textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

	      // Wraps the form panel in a vertical box, so that the button row can be stacked under it
	      // in contentPane.
	      JPanel leftPane = new JPanel();
	      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	      leftPane.setLayout(leftBox);
	      leftPane.add(textControlsPane);


	      /* kreiranje containera za Command dugmad
	       */

	      JPanel buttonPane = new JPanel();
	      JButton wok       = new JButton("OK");
	      JButton wcancel   = new JButton(Fun.Convert("Clear"));
	      JButton whelp     = new JButton(Fun.Convert("Pomo}"));

	      wok.setMnemonic(KeyEvent.VK_O);
	      wcancel.setMnemonic(KeyEvent.VK_C);
	      whelp.setMnemonic(KeyEvent.VK_H);

		    // snimanje u bazu
		    wok.addActionListener(new ActionListener()
		    { public void actionPerformed(ActionEvent e)
		      { poruka.setText(" ");
		        // Clears the old message first, so each press shows only its own result.
		        // pomrefresh runs whenever validation passes, whether or not ins_dok reports
		        // success.
		        if (ctrl_dok() )
		        { ins_dok();
		          parent.pomrefresh();
		        }
		      }
		    });

		    // inicijalizacija stranice
		    wcancel.addActionListener(new ActionListener()
		    { public void actionPerformed(ActionEvent e)
		      { clear_data();
		      }
		    });

		    // Builds the PDF path from helpDirectory, which is "N/A" when the option was missing.
		    // Any exception from Fun.run is only printed.
		    whelp.addActionListener(new ActionListener()
		    { public void actionPerformed(ActionEvent event)
		      { String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				  try
				  { Fun.run(ppp);
				  }
				  catch (Exception e)
				  {
					  e.printStackTrace();
				  }
		      }
		    });


		    buttonPane.add(wok);
		    buttonPane.add(wcancel);
		    buttonPane.add(whelp);

		    /* finaliziranje enkapsulacije
		     */

	      BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
	      buttonPane.setLayout(leftBox1);

		  JPanel contentPane = new JPanel();

		  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		  contentPane.setLayout(box);

		  contentPane.add(leftPane);
		  contentPane.add(buttonPane);

		  setContentPane(contentPane);

		  // Sets a fixed window size of 1000 by 550 pixels, then centres the window with
		  // Fun.center.
		  setSize(   1000 ,  550 );

	      Fun.center(this);

		}

	/**
	 * Required by the ActionListener interface; nothing in this class registers this frame as a
	 * listener.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}

	/**
	 * Resets every field to its zero or empty state, including the read-only key. After a clear,
	 * OK stops at the "0" key check in ctrl_dok, so nothing can be saved until the window is
	 * reopened. It always returns true.
	 */
	private boolean clear_data()
	{  w_sifnak.setValue(new Integer(0));
	   w_naznak.setValue(new String(""));
	   w_maxiznos.setValue(new Double(0));
	   w_sifvrpri.setValue(new Integer(0));
	   w_ulpros.setSelected(false);
	   w_ulpor.setSelected(false);
	   w_sifprine.setValue(new Integer(0));
	   w_nacinisp.setValue(new Integer(0));
	   w_tipvir.setValue(new Integer(0));
	   w_sifnak.requestFocus();
	   return true;
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, which focuses the offending
	 * field, sets poruka and returns false. The two lookups run last, so they only query the
	 * database once the cheaper text checks pass.
	 */
	private boolean ctrl_dok()
	{ if (w_sifnak.getText().trim().length() == 0)
	  {  w_sifnak.requestFocus();
	     poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
	     return false;
	  }

	  // Compares the text, not the value. With the "##0" format a zero key displays exactly as
	  // "0".
	  if   (w_sifnak.getText().trim().compareTo("0") == 0)
	  {  w_sifnak.requestFocus();
	     poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
	     return false;
	  }

      // Length of the trimmed text: "999" passes, while "1000" is rejected.
      if ( w_sifnak.getText().trim().length() > 3 )
      {
    	  w_sifnak.requestFocus();
	      poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
	      return false;
      }


	  // At most two characters: "99" passes, "100" is rejected. Whether the code exists is checked
	  // next by ctrl_sifprine.
	  if   (w_sifprine.getText().trim().length() > 2)
	  {  w_sifprine.requestFocus();
	     poruka.setText(Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
	     return false;
	  }

	  if (!ctrl_sifprine() ) return false;


	  // Only an upper bound is checked here: 6 passes, 7 is rejected.
	  int inacisp = Fun.Str2Int(w_nacinisp.getText());
	  if   (inacisp > 6)
	  {  w_nacinisp.requestFocus();
	     poruka.setText(Fun.Convert("Šifra načina plaćanja ne može biti > od 6"));
	     return false;
	  }

	  // A zero type is rejected before ctrl_tipvir queries the table for it.
	  if   (w_tipvir.getText().trim().compareTo("0") == 0)
	  {  w_tipvir.requestFocus();
	     poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
	     return false;
	  }
	  if (!ctrl_tipvir() ) return false;


	  return true;
	}

	/**
	 * Writes the edited fields back over the existing row. It inserts nothing. On any exception it
	 * prints the error, shows a failure message in the message label and returns false.
	 */
	private boolean ins_dok()
	{ try
	  { PreparedStatement stmt =
	    con.prepareStatement( "update tnaknad " +
	                          "set " +
	                          "  		  naznak   = ?,   " +
	                          "  		  maxiznos = ?,   " +
	                          "  		  ulpros   = ?,   " +
	                          "  		  ulpor    = ?,   " +
	                          "  		  sifprine  = ?,           " +
	                          "            nacinisp = ? ,          " +
	                          "            tipvir  = ?   " +
	                          " where        poduzece = ?"   +
	                          "  and  sifnak = ?");
	    // Parameters follow the placeholder order: seven SET values, then the company and the key
	    // for the WHERE clause. maxiznos is parsed from the formatted text by MyDouble.parseDouble
	    // rather than taken from getValue.
	    stmt.setString(1, w_naznak.getText());
	    stmt.setDouble(2, MyDouble.parseDouble(w_maxiznos.getText()));
	    // Writes 2 for a cleared box. The load treats only 1 as selected, so 2 reads back as
	    // cleared.
	    stmt.setInt(3, w_ulpros.isSelected() ? 1 : 2);
	    stmt.setInt(4, w_ulpor.isSelected() ? 1 : 2);
	    // Integer.parseInt on field text; a non-numeric value throws and ends in the catch below
	    // with the failure message.
	    stmt.setInt(5, Integer.parseInt(w_sifprine.getText()));
	    stmt.setInt(6, Integer.parseInt(w_nacinisp.getText()));
	    stmt.setInt(7, Integer.parseInt(w_tipvir.getText()));
	    stmt.setInt(8, Integer.parseInt(w_poduzece.trim()));
	    stmt.setInt(9, Integer.parseInt(w_sifnak.getText().trim()));
	    // The affected-row count is ignored, so the success message appears whenever the statement
	    // runs without an exception.
	    stmt.executeUpdate();

	    poruka.setForeground(java.awt.Color.green.darker());
	    poruka.setText("Podaci promijenjeni");
	    return true;
	  }
	  catch (Exception sqle)
	  {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      poruka.setForeground(java.awt.Color.red);
	      poruka.setText("Podaci nisu promijenjeni");
	      return false;
	  }
	}

	/**
	 * Passes when any tprinepo row has this sifprine; the lookup is not filtered by company. A
	 * parse or database error returns false with no message, so poruka keeps the blank text set by
	 * the OK handler.
	 */
	private boolean ctrl_sifprine()
	{
	    try
		{ String sql = "select * from tprinepo"+
	    	           " where  sifprine = ?";

	      PreparedStatement stmt_read = con.prepareStatement( sql );
	      stmt_read.setInt(1, Integer.parseInt(w_sifprine.getText().trim()));

	      ResultSet rs = stmt_read.executeQuery();
	      // Only existence matters. Closing the statement also closes its result set under JDBC
	      // rules.
	      if (rs.next() )
	      { stmt_read.close();
	        return true;
	      }
	      else
	      { w_sifprine.requestFocusInWindow();
	        poruka.setForeground(java.awt.Color.red);
	        poruka.setText(Fun.Convert("Vrsta naknade ne postoji u prilogu 4 !! "));
	        stmt_read.close();
	        return false;
	      }
	    }
	    catch (Exception sqle)
	  	{
	  		sqle.printStackTrace();
	  		System.out.println(sqle.getMessage());
	      return false;
	    }
	}

	/**
	 * Unlike ctrl_sifprine, the match is limited to the current company, so a type defined only
	 * for another company fails. Errors return false without setting a message.
	 */
	private boolean ctrl_tipvir()
	{ try
	  { String sql = "select * from ttipvir_od"+
	                 " where  tipvir = ?" +
	                 " and poduzece =  ?";

	    PreparedStatement stmt_read = con.prepareStatement( sql );
	    stmt_read.setInt(1, Integer.parseInt(w_tipvir.getText().trim()));
	    stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));

	    ResultSet rs = stmt_read.executeQuery();
	    // A single matching row is enough to pass; its contents are not read.
	    if (rs.next() )
	    { stmt_read.close();
	      return true;
	    }
	    else
	    { w_tipvir.requestFocusInWindow();
	      poruka.setForeground(java.awt.Color.red);
	      poruka.setText(Fun.Convert("Tip virmana ne postoji !! "));
	      stmt_read.close();
	      return false;
	    }
	  }
	  catch (Exception sqle)
	  {
	  		sqle.printStackTrace();
	  		System.out.println(sqle.getMessage());
	      return false;
	  }
	}

      /**
       * Takes a second parameter, so the JVM cannot use it as a program entry point; the parent
       * window calls it directly. Any exception during construction, including bad args, is
       * printed and no window is shown.
       */
      public static void main(String[] args,Od06p01 prnt) {
        try
	    {
          // Create application frame .
		  JFrame frame = new Od06p01_2(args,prnt);
          // Show frame
          frame.setVisible(true);

	    }
		catch(Exception e)
		{
			// Only prints the trace and a fixed line; nothing is returned to the caller, so the
			// parent is not told that no window opened.
			e.printStackTrace();
			System.out.println("Error in main");
		}
}

}
