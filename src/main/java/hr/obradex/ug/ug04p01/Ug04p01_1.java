/*
 * Collects a code, a name and a point value for a work type and inserts them as one row of
 * tradmje_ug for the company held in w_poduzece. main copies the seven context arguments and the
 * IniXml settings into static fields and opens the shared static connection. Only then does it
 * build the frame, whose constructor just lays out fields and buttons. OK runs ctrl_dok for the
 * field checks and then ins_dok. ins_dok looks for an existing row with the same company and code
 * before inserting, and on success OK asks Ug04p01 to refresh. Clear resets the fields, and the
 * Neto/Bruto button checks permission through Autorizacija before opening Ug04p01_6 with the
 * parent's context.
 */
package hr.obradex.ug.ug04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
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
import java.text.DecimalFormat;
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
  * Swing form for adding one work type to tradmje_ug. It reads its context and database settings
  * from static fields that main fills before the frame is built.
  */
 public class Ug04p01_1 extends MyJFrame implements ActionListener {

	private java.text.NumberFormat cijeli_brojevi;	

	  /**
	   * Static so main can fill them before the constructor and the anonymous listeners run; every
	   * instance of the frame shares them.
	   */
	  public static String w_prghelp = "Ug04p01_1";
	  public static String helpDirectory  = "";
	  public static String databaseDirectory = "";
	  public static String sNameOfPdf = "";
	  public static String acrobatpath = "";
	  public static String pdfDirectory = "";
	  public static String dbDriver   = "";
	  public static String dbUrl      = "";
	  public static String dbUser     = "";
	  public static String dbPassword = "";
	  /**
	   * Shared by all frames opened from this class; the window listener added in main closes it.
	   */
	  public static Connection con; 

	  /**
	   * Context from the command-line args; ins_dok binds w_poduzece with Integer.parseInt, so it
	   * must hold a whole number.
	   */
	  public static String w_poduzece = "0";
	  public static String w_nivo = "0";
	  public static String w_skladiste = "0";
	  public static String w_trgovina = "0";
	  public static String w_godina = "0";
	  public static String w_status = "0";
	  public static String w_operater = "";
	  
	  protected javax.swing.JLabel poruka;
	  public String werrmsg = "";

	  public JFormattedTextField w_sifram,w_nazram,w_brbod;


    public Ug04p01_1() throws ParseException {

	super.setTitle("Dodavanje vrste posla");
	setSize(600,200);
	Fun.center(this);


	/*************************************/
	/*	make formated textField		     */
	/*************************************/

      //---------------------------
	  cijeli_brojevi = NumberFormat.getIntegerInstance();
	  cijeli_brojevi.setGroupingUsed(false);

	  //---------------------------
	  DecimalFormat f_brbod = new DecimalFormat ("#####0.00");
	  // Whole-number format for the code; the points format keeps two decimals, so 12.5 shows as
	  // 12.50.
	  DecimalFormat f_sifram = new DecimalFormat ("###0");
	  // Twenty '*' positions, as the edit form Ug04p01_2 has them; the mask pads with spaces, so
	  // ctrl_dok trims before its empty check.
	  MaskFormatter f_nazram =new javax.swing.text.MaskFormatter ("********************");

	/**************************************************************************************************************/

        w_sifram = new JFormattedTextField(f_sifram);
	w_nazram = new JFormattedTextField(f_nazram);
	w_brbod  = new JFormattedTextField(f_brbod);

	/*************************************/
	/*	initial values --> set          */
	/*************************************/

	w_sifram.setValue(new Integer(0));
	w_nazram.setValue (new String("")); 
	// These start values match clear_data, so a fresh form and a cleared one look the same; code 0
	// and points 0.00 are both rejected by ctrl_dok.
	w_brbod.setValue(new Double(0.00));

        /**************************************************************************************************************/

	//  make labels
	  	//---------------------------
	  	JLabel l_sifram = new JLabel(Fun.Convert(
					 "[ifra vrste posla : "));
 	  	JLabel l_nazram = new JLabel(Fun.Convert(
					 "Naziv vrste posla : "));
 	  	JLabel l_brbod = new JLabel(Fun.Convert(
					 "Broj bodova : "));

	  //---------------------------

	  l_sifram.setLabelFor(w_sifram);
	  l_nazram.setLabelFor(w_nazram);
	  l_brbod.setLabelFor(w_brbod);


	  w_sifram.setToolTipText(Fun.Convert("[ifra vrste posla"));
	  w_nazram.setToolTipText(Fun.Convert("Naziv vrste posla"));
	  w_brbod.setToolTipText(Fun.Convert("Broj bodova"));
	
	  // set input length of TextField
	  w_sifram.setColumns(4);
	  w_nazram.setColumns(20);
	  w_brbod.setColumns(4);

	  //---------------------------
	  poruka = new JLabel(" ");
	  poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	  // Red for errors; ins_dok switches the colour to green after a successful insert and back to
	  // red on failure.
	  poruka.setForeground(Color.red);
	  poruka.setBorder (BorderFactory.createEmptyBorder(0,0,0,0));	  

	  //---------------------------
	  JPanel textControlsPane = new JPanel();
              // Labels go in column 0, anchored east, and fields go in column 1, anchored west,
              // one row per input, so each label sits flush against its field.
              GridBagLayout gridbag = new GridBagLayout();
              GridBagConstraints c = new GridBagConstraints();

              textControlsPane.setLayout(gridbag);
	      c.anchor = GridBagConstraints.EAST;
              c.insets.left = 10;
              c.insets.top = 2;
              c.fill = GridBagConstraints.NONE;
              c.weightx = 0.0;
              c.weighty = 0.0;

		  //---------------------------

		  c.gridx = 0; c.gridy = 0; 	c.gridwidth = 1; c.gridheight = 1;
		  gridbag.setConstraints(l_sifram, c);
		  textControlsPane.add(l_sifram);

		  c.gridx = 0; c.gridy = 1; 	c.gridwidth = 1; c.gridheight = 1; 
	  	  gridbag.setConstraints(l_nazram, c);
		  textControlsPane.add(l_nazram);

		  c.gridx = 0; c.gridy = 2; 	c.gridwidth = 1; c.gridheight = 1;
	 	  gridbag.setConstraints(l_brbod, c);
		  textControlsPane.add(l_brbod);



		  //---------------------------

		  c.anchor = GridBagConstraints.WEST;
		  c.gridx = 1; c.gridy = 0; 	c.gridwidth = 1; c.gridheight = 1; 
	 	  gridbag.setConstraints(w_sifram, c);
		  textControlsPane.add(w_sifram);

		  c.gridx = 1; c.gridy = 1; 	c.gridwidth = 1; c.gridheight = 1; 
	 	  gridbag.setConstraints(w_nazram, c);
		  textControlsPane.add(w_nazram);

		  c.gridx = 1; c.gridy = 2; 	c.gridwidth = 1; c.gridheight = 1;
	 	  gridbag.setConstraints(w_brbod, c);
		  textControlsPane.add(w_brbod);


		  // REMAINDER makes the message cell span the whole row; gridy 14 only has to lie below
		  // row 2 for the message to appear under the inputs.
		  c.gridwidth = GridBagConstraints.REMAINDER; 

		  c.anchor = GridBagConstraints.CENTER;
  		  c.gridx = 0; c.gridy = 14; 
	 	  gridbag.setConstraints(poruka, c); 
		  textControlsPane.add(poruka);

		  //---------------------------
              textControlsPane.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));		

	//Put the panels in another panel
	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
	leftPane.add(textControlsPane);
	//---------------------------

	// p is jpanel for buttons
	JPanel p = new JPanel();
	JButton wok = new JButton("OK");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

	JButton JB_bn = new JButton(Fun.Convert("Neto/Bruto"));
	JB_bn.setMnemonic(KeyEvent.VK_N);

	//$ actionListener za command button ... ok, cancel, pomoc 
	wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Clears the previous message so only the outcome of this attempt is shown.
			poruka.setText(" ");
			if (ctrl_dok()) {
			  // Runs only when validation passes and ins_dok succeeds.
			  if (ins_dok())
			  Ug04p01.pomrefresh();
			}
		}
	});

	// Only the inputs are reset; an earlier message in poruka stays visible.
	wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			clear_data();
			}
		});

	whelp.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		// The help file path is helpDirectory/Ug04p01_1.pdf, built from the static w_prghelp.
		String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
		  try {
		    Fun.run(ppp);
		  }  catch (Exception e) {
			e.printStackTrace();
		  }
		}
		});

	JB_bn.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {

			// Slot 6 first holds the program name for the permission check. Only then is it
			// overwritten with the operator before Ug04p01_6 is launched.
			String[] par = { "","","","","","","" };
			// The context comes from Ug04p01's static fields rather than from this class's own
			// copies.
			par[0] = Ug04p01.w_poduzece;
		       	par[1] = Ug04p01.w_nivo;
     			par[2] = Ug04p01.w_skladiste;
		       	par[3] = Ug04p01.w_trgovina;
        		par[4] = Ug04p01.w_godina;
		       	par[5] = Ug04p01.w_status;
	        	par[6] = "Ug04p01_6";

    			// Ug04p01_6 opens only when Autorizacija returns true; otherwise nothing happens
    			// and no message is shown.
    			if ( Autorizacija.Autorizacija(par) ) {
                		try {
						par[6] = Ug04p01.w_operater;
						Ug04p01_6.main(par);
	
						poruka.setForeground(Color.red);
                		        poruka.setText(Fun.Convert(""));
                		}
                		catch(Exception ep) {
                                		ep.printStackTrace();
                        		}
    				}	
		}
		});
 

	p.add(wok);	
  	p.add(wcancel);
  	p.add(whelp);
	p.add(JB_bn, BorderLayout.CENTER);

	// The BoxLayout set after the adds lays the four buttons out left to right in the order they
	// were added.
	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);

	//---------------------------
	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    	contentPane.setLayout(box);

	contentPane.add(leftPane);
	contentPane.add(p);

	//---------------------------
	setContentPane(contentPane);


    }
    
    public void actionPerformed(ActionEvent e) {
    } 

    /**
     * Resets every input to its starting value and moves focus to the code field. It always
     * returns true.
     */
    private boolean clear_data () {

	// before initial values --> after set CLEAR value
	
	w_sifram.setValue(new Integer(0));
	w_nazram.setValue (new String("")); 
	w_brbod.setValue(new Double(0.00));
	w_sifram.requestFocus();

	return true;	
    }

    //////////////////////////////////////////////////////////////////
    //  control data no null	
    //////////////////////////////////////////////////////////////////

    private boolean ctrl_dok () {
	// control if code is filled
	if (w_sifram.getText().trim().length()==0) {
		// Every failed check focuses the offending field and sets the message before returning
		// false, so the user lands on the value to correct.
		w_sifram.requestFocus();
		poruka.setText(Fun.Convert("Unos {ifre vrste posla je obavezan."));	
		return false;
	}

	// control if code is != 0
        if (w_sifram.getText().trim().compareTo("0")==0) {
                // With the whole-number format the untouched field shows "0", so a code that was
                // never entered is caught by this check and not by the empty check.
                w_sifram.requestFocus();
                poruka.setText(Fun.Convert("[ifra vrste posla ne mo`e biti 0 !"));
                return false;
        }

	// The limit matches setColumns(4). A text of, say, "12345" is rejected here before it reaches
	// the database.
	if (w_sifram.getText().trim().length()>4) {
                w_sifram.requestFocus();
                poruka.setText(Fun.Convert("[ifra vrste posla smije imati najvi{e 4 znamenki"));
                return false;
        }

	// control if nazram is filled
	if (w_nazram.getText().trim().compareTo("")==0) {
		w_nazram.requestFocus();
		poruka.setText(Fun.Convert("Unos naziva vrste posla je obavezan!"));
		return false;
	}

	// control if broj bodova id filled
	double pom = 0.00;
	// A value of zero or below, including the initial 0.000, counts as not entered.
	pom = (double) MyDouble.parseDouble(w_brbod.getText());
	if (pom<=0) {
		w_brbod.requestFocus();
		poruka.setText(Fun.Convert("Unos broja bodova je obavezan!"));
		return false;
	}

	// Reached only when every check has passed; ins_dok relies on this because it parses the code
	// with Integer.parseInt.
	return true;
    }

    //////////////////////////////////////////////////////////////////
    //  insert data into db
    //////////////////////////////////////////////////////////////////

    private boolean ins_dok () {
 	// Returns false on a duplicate (company, code) pair or on any exception, and true only after a
 	// successful insert.
 	String sql = "";
	PreparedStatement stmt_read = null;
  	ResultSet rs = null;

    	try {

		// The insert is prepared before the duplicate check but executed only after that check
		// finds no row.
		PreparedStatement stmt = con.prepareStatement("insert into tradmje_ug (poduzece, sifram, nazram, brbod) values (?,?,?,?)");

		sql =   " select * from tradmje_ug where        poduzece = ?"+
			"  and  sifram   = ?";

    		stmt_read = con.prepareStatement(sql);
    		stmt_read.setInt(1, Integer.parseInt(w_poduzece));
    		// Integer.parseInt throws on a non-numeric poduzece or sifram text. The catch below
    		// turns that into a false result with a message shown in poruka.
    		stmt_read.setInt(2, Integer.parseInt(w_sifram.getText()));
    		rs = stmt_read.executeQuery();

    		// Any row means the pair is taken; for example, if company 1 already has code 12, the
    		// method returns false and the form keeps its values.
    		if (rs.next())
    		{
 			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta posla ve} postoji !!"));
			// Closed here only on the early return. The insert statement and the result set are
			// not closed on either path.
			stmt_read.close();
			return false;		
		}

		stmt.setInt		(	1, Integer.parseInt(w_poduzece));
		stmt.setInt		(	2, Integer.parseInt(w_sifram.getText()));
		// The name is stored as read from the masked field, without trimming.
		stmt.setString	(	3, w_nazram.getText() );
		// Points are parsed with MyDouble, the same parser ctrl_dok used, so the stored value is
		// the one that passed validation.
		stmt.setDouble	(	4, MyDouble.parseDouble(w_brbod.getText()) );
		stmt.executeUpdate();
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		stmt_read.close();
		// Clearing only after a successful insert keeps the entered data visible when a duplicate
		// or error occurs.
		clear_data ();		
    	}			

	catch (Exception sqle) {
			sqle.printStackTrace();
	   		System.out.println(sqle.getMessage());
	   		poruka.setForeground(Color.red);
	   		poruka.setText(Fun.Convert("Gre{ka pri upisu podataka !"));
	  		return false;
	}
	return true;
    }

    //////////////////////////////////////////////////////////////////
    //  MAIN	
    //////////////////////////////////////////////////////////////////

    public static void main(String[] args) {


	// All seven indexes are read before the try, so fewer than seven arguments throw out of main
	// and no frame opens.
	w_poduzece = args[0];
	w_nivo     = args[1];
	w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
	w_status    = args[5];
	w_operater  = args[6];

	try {
			try {
            			// A failed load is only printed. The options below then fall back to
            			// "N/A", and the connection attempt fails.
            			IniXml.IniXml();
	    		} 
	    		catch(Exception ep) {
        			ep.printStackTrace();
    			}

			helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    			dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
    			dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
    			dbUser     = IniXml.opcije.get("dbUser", "N/A");
    			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    			try {
	      			String databaseDriverName = dbDriver;
	      			// Loading the class by the configured name registers the driver with
	      			// DriverManager before the connection call.
	      			Class.forName(databaseDriverName).newInstance();
              			// If the connection fails, con stays null. The frame still opens, and
              			// database calls then throw inside their own catch blocks.
              			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
 	    		}catch(Exception sqle) {
        			sqle.printStackTrace();
         			System.out.println(sqle.getMessage());
    		   	}

		// The constructor only builds the form; it relies on the static fields set above and opens
		// no connection itself.
		JFrame frame = new Ug04p01_1();
		frame.addWindowListener(new WindowAdapter()
				{
  				public void windowClosing(WindowEvent e)
  				{
    			

    			try {
      				// Closes the shared connection when the window closes. A null con just prints
      				// the exception.
      				con.close();
    			} catch(Exception sqle) {
      			sqle.printStackTrace();
      			System.out.println(sqle.getMessage());
    		  	}

  		  }
		});
		frame.setVisible(true);
	}

	catch (Exception e) {
			// Catches a ParseException from the constructor's mask and anything else thrown while
			// the frame is built.
			e.printStackTrace();
			System.out.println("Error in main");
	}
    }

  }
