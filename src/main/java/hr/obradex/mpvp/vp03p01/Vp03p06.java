/*
 * Builds a Swing window that edits one row of the tracgla table, keyed by company (p_poduzece) and
 * unit code (oj), holding a text block and a 0/1 daliglava flag. The constructor reads settings
 * through IniXml and opens one JDBC connection in con, which the anonymous listeners and helper
 * methods share and which is closed when the window closes. If args[8] is a nonzero code, the unit
 * field is locked and its row is loaded at once; otherwise the row is loaded when the unit field
 * loses focus or the text area gains focus. The OK button runs ctrl_all, then updates the row if
 * it exists or inserts it otherwise. A third button draws the text line by line into a JPG through
 * kreiraj_logo and Get_line, and every outcome is reported in the poruka label.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.jpg.jpg_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Registers as an ActionListener, but its own actionPerformed is empty; all real handling sits in
 * the anonymous listeners wired in the constructor.
 */
public class Vp03p06 extends MyJFrame implements ActionListener {


	/**
	 * Forms the help file name in the help button handler, giving helpDirectory + "/Vp03p06.pdf".
	 */
	public  String	w_prghelp				 = "Vp03p06";

	public	String	helpDirectory 			 = "";
	public	String	databaseDirectory 		 = "";
	/**
	 * Built in the constructor from pdfDirectory and naziv_cjenika, e.g. pdfDirectory "/pdf/"
	 * gives "/pdf/Porezne_stope.pdf".
	 */
	public	String	sNameOfPdf 				 = "";
	public	String	acrobatpath 			 = "";
	public	String	pdfDirectory 			 = "";

	/**
	 * Filled from IniXml settings in the constructor, each defaulting to "N/A" when the key is
	 * missing, then used to load the driver and connect.
	 */
	public	String	dbDriver 				 = "";
	public	String	dbUrl 					 = "";
	public	String	dbUser 					 = "";
	public	String	dbPassword 				 = "";

	/**
	 * Connection shared by every query in this class; it stays null if loading the driver or
	 * connecting fails.
	 */
	public	Connection con = null;

	public	String naziv_cjenika  	 		 = "Porezne_stope";

	public	Vp03p06	 		frame;

	/**
	 * Filled from args positions 0 to 6 and 8; position 7 is never read.
	 */
	public  String   		p_poduzece 		 = "0";
	public  String   		p_nivo 			 = "0";
	public  String   		p_skladiste 	 = "0";
	public  String   		p_trgovina 		 = "0";
	public  String   		p_godina 		 = "0";
	public  String   		p_status 		 = "0";
	public  String   		p_operater 		 = "";
	public  String   		p_sifra 		 = "0";


	/**
	 * True when the code in args[8] is nonzero; it switches labels and tooltips, locks the unit
	 * field, preloads the row and makes ctrl_all skip the partner lookup.
	 */
	boolean bsifra = false;

	public	String	w_filter 				 = "";

	/**
	 * Its text is the oj key in every tracgla statement and the sifpart key in the partner lookup.
	 */
	JFormattedTextField	w_oj;
	
	protected JLabel	poruka;
	protected JLabel	poruka1;

	public String	werrmsg		   = "";

	public	JTextArea	w_glava;
	public  JCheckBox	w_daliglava;

	public Tpartner_Combo  Csifpart;


	/**
	 * Needs at least nine args, or the index reads below throw before any window is built.
	 */
	public Vp03p06 (String args []) {


	super.setTitle("Konfiguracija glave računa");


	setSize(730,380); //Default
	Fun.center(this);
	
	p_poduzece  	 = args[0];
	p_nivo 	    	 = args[1];
	p_skladiste    	 = args[2];
	p_trgovina    	 = args[3];
	p_godina    	 = args[4];
	p_status    	 = args[5];
	p_operater    	 = args[6];
	// Trimmed before parsing, so " 12 " becomes "12" and sets bsifra below.
	p_sifra   		 = args[8].trim();

	

	if (Fun.Str2Int(p_sifra) != 0) bsifra = true;

	
	// A failure here is only printed; construction goes on and the reads below take whatever
	// IniXml.opcije returns.
	try {
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}
	
	helpDirectory 	 	 = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory 	 = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory 	 	 = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath 	 	 = IniXml.opcije.get("acrobatpath", "N/A");
	
	
	
	dbDriver 	 		 = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl 	 	 		 = IniXml.opcije.get("dbUrl", "N/A");
	dbUser 	 	 		 = IniXml.opcije.get("dbUser", "N/A");
	dbPassword			 = IniXml.opcije.get("dbPassword", "N/A");

	sNameOfPdf 	  		 = pdfDirectory + naziv_cjenika + ".pdf";

	try {
			String databaseDriverName = dbDriver;
			// Any failure here is printed and leaves con null, so later database calls fail inside
			// their own catch blocks and show no result.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}
	catch(Exception sqle) {
		    sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
	}
	
	// Closes the shared connection when the window closes; any exception, including one from a
	// null con, is ignored.
	this.addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	    	  try {
	    		  con.close();
	    	  } catch (Exception e1 ) {}
	      }
	});

	
	// Shows integers with no grouping separator, e.g. 1234 as "1234", so the Integer.parseInt
	// calls on w_oj's text accept it.
	DecimalFormat f_sifra = new DecimalFormat("###0");

		w_oj					= new JFormattedTextField (f_sifra);
		w_oj.setValue(new Integer(Fun.Str2Int(p_sifra)));
		Csifpart   				= new Tpartner_Combo(w_oj,15,p_poduzece);

		// In fixed-code mode the user may not change the unit, so both the field and the first
		// child of the combo are disabled.
		if (bsifra) {
			w_oj.setEnabled(false);
			Csifpart.getComponent(0).setEnabled(false);

		}
	
	// Line wrap is off, so each typed line stays one line, which is the count kreiraj_logo uses to
	// size the image.
	w_glava				= new JTextArea(8, 50);
	w_glava.setLineWrap(false);
	w_glava.setText("");

	JScrollPane glava_pane	= new JScrollPane(w_glava);

	w_daliglava			= new JCheckBox();

	JLabel	w_glavaLabel	= new JLabel(Fun.Convert("Tekst u glavi računa  "));
	JLabel  l_oj			= null;
	JLabel  wl_daliglava	= null;
	
	// Only the label text differs between modes; the checkbox is stored in the same daliglava
	// column either way.
	if (bsifra) {
			l_oj			= new JLabel(Fun.Convert("Poslovni prostor"));
			wl_daliglava	= new JLabel(Fun.Convert("Da li centrirati "));			
		} else {
			l_oj			= new JLabel(Fun.Convert("Oj"));
			wl_daliglava	= new JLabel(Fun.Convert("Da li štampati tekst glave"));
	}

	
		w_glavaLabel.setLabelFor(w_glava);
		l_oj.setLabelFor(w_oj);
		wl_daliglava.setLabelFor(w_daliglava);

		w_glava.setToolTipText(Fun.Convert("Tekst koji će biti odštampan umjesto loga u glavi računa"));
	
		if (bsifra) {
			w_daliglava.setToolTipText(Fun.Convert("Da li centrirati tekst glave računa "));
			w_oj.setToolTipText(Fun.Convert("Poslovni prostor za koji unosimo tekst računa (skladište, trgovina...)"));
		} else {
			w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));	
			w_oj.setToolTipText(Fun.Convert("Oj za koji unosimo tekst računa (skladište, trgovina...)"));
		}
	w_oj.setColumns(3);
	w_daliglava.setSelected(false);

	// Ako je odabrana
	if (bsifra) {
		// Loads the stored row right away in fixed-code mode; daliglava 0 clears the checkbox and
		// any other number sets it, while a non-numeric value throws and is only printed.
		try {
			String sql =  "select *   "
					+ "   from tracgla  "
					+ "  where poduzece = ?"
					+ " and   oj       = ?";
			// create the java statement
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
			// execute the query, and get a java result set
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() ) {


				if (Integer.parseInt(rs.getString("daliglava")) == 0) {
					w_daliglava.setSelected(false);
				} else {
					w_daliglava.setSelected(true);				
				}
				
				w_glava.setText( rs.getString("glava"));

			}


			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	
	// On leaving the unit field, a found row fills the checkbox and text and locks the unit field;
	// with no row the fields keep what they hold and focus moves to the text area.
	w_oj.addFocusListener(new FocusAdapter() {
		public void focusLost(FocusEvent e)  {

			try {
				String sql =  "select *   "
						+ "   from tracgla  "
						+ "  where poduzece = ?"
						+ " and   oj       = ?";
				// create the java statement
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
				// execute the query, and get a java result set
				ResultSet rs = stmt_read.executeQuery();

				if ( rs.next() ) {


					if (Integer.parseInt(rs.getString("daliglava")) == 0) {
						w_daliglava.setSelected(false);
					} else {
						w_daliglava.setSelected(true);				
					}
					
					// Non-editable is the flag that makes the text area's focus listener skip
					// reloading.
					w_oj.setEditable(false);
					w_glava.setText( rs.getString("glava"));
					w_glava.requestFocus();

				} else {
					w_glava.requestFocus();
				}

				rs.close();
				stmt_read.close();
			}

			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		}});
	
	// This runs when the text area gains focus. While the unit is still editable and a row exists
	// it loads glava from the database; once loaded, the area is not reloaded, so edits are kept.
	w_glava.addFocusListener(new FocusAdapter() {
		public void focusGained(FocusEvent e)  {
			if (!w_oj.isEditable()) return;

			try {
				String sql =  "select *   "
						+ "   from tracgla  "
						+ "  where poduzece = ?"
						+ " and   oj       = ?";
				// create the java statement
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
				// execute the query, and get a java result set
				ResultSet rs = stmt_read.executeQuery();

				if ( rs.next() ) {


					if (Integer.parseInt(rs.getString("daliglava")) == 0) {
						w_daliglava.setSelected(false);
					} else {
						w_daliglava.setSelected(true);				
					}
					
					w_oj.setEditable(false);
					w_glava.setText( rs.getString("glava"));
					w_glava.requestFocus();

				} else {
					w_glava.requestFocus();
				}

				rs.close();
				stmt_read.close();
			}

			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		}});

	
	// The spaces give the message label width before any message is set.
	this.poruka	= new JLabel("                                   ");
	this.poruka.setHorizontalAlignment(JLabel.CENTER);
	
	this.poruka.setForeground(Color.red);
	
	this.poruka1	= new JLabel("    ");
	this.poruka1.setHorizontalAlignment(JLabel.CENTER);
	this.poruka1.setForeground(Color.red);


	// prazno obrub
	this.poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	JPanel p = new JPanel();

	JButton wok = new ok_button();
	wok.setToolTipText(Fun.Convert("Spremi promjene"));	
	
	JButton whelp = new help_button();
	whelp.setToolTipText(Fun.Convert("Pomoć"));

	wok.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);


	// Saves only after ctrl_all passes; a fresh existence query then picks update or insert, and
	// the message turns green on success and red on failure.
	wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) { 

			try {

				if (ctrl_all()) {

					String sql =  "select *   "
							+ "   from tracgla  "
							+ "  where poduzece = ?"
							+ " and   oj       = ?";
					// create the java statement
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
					
					// execute the query, and get a java result set
					ResultSet rs = stmt_read.executeQuery();

					if ( rs.next() ) {

						if (upd_traccfg()) {
							poruka.setForeground(Color.green.darker());
							poruka.setText("Podaci promijenjeni");
						} else {
							poruka.setForeground(Color.red);
							poruka.setText("Podaci nisu spremljeni");
						}
						
					} else {

						if (ins_traccfg()) {
							poruka.setForeground(Color.green.darker());
							poruka.setText("Podaci dodani");
						} else {
							poruka.setForeground(Color.red);
							poruka.setText("Podaci nisu spremljeni");
						}
						
					}

					rs.close();
					stmt_read.close();
				}

			}

			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


		}
	});


	whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) { 


			String ppp[] = new String[1];



			// Passes the single path helpDirectory/Vp03p06.pdf to Fun.run; errors are only
			// printed.
			ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

			try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	});




	
	//
	// Dodajemo gumb za spremanje teksta kao logo slike
	//
	JButton JB_jpg = new jpg_button();
	JB_jpg.setBorderPainted(false);
	JB_jpg.setFocusPainted(true);
	JB_jpg.setToolTipText("Spremi tekst kao logo.JPG ");
	JB_jpg.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {


			// The modal dialog blocks until closed and suggests "logo" plus the unit code, e.g.
			// unit 12 gives logo12.jpg in resourcePath, or "." when that setting is missing.
			FileDialog potpisFile = new FileDialog(frame, "        Odaberi ime dokumenta", FileDialog.LOAD);
			potpisFile.setDirectory(IniXml.opcije.get("resourcePath", "."));
			potpisFile.setFile("logo" + w_oj.getText().trim() + ".jpg");
			potpisFile.setVisible(true);
			potpisFile.setVisible(false);

			// A null file name means the dialog was cancelled, so nothing is written; when writing
			// fails the message label is left unchanged.
			if (potpisFile.getFile() != null) {

				String relpath = potpisFile.getDirectory() + potpisFile.getFile();

				Fun.MyDebug(relpath);

				if (kreiraj_logo(relpath)) {
		
					poruka.setForeground(Color.green.darker());
					poruka.setText("Kreiran logo : " + relpath);	

				}
			
			}


		}
	});

	
	
	
	
	p.add(wok);
	p.add(whelp);
	p.add(JB_jpg);



	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);

	JPanel textControlsPane = new JPanel();


	// Names here must match the names passed to add below; the scroll pane stretches between its
	// label and the message line, and the button row is pinned bottom centre.
	String[] constraints = {"l_oj.top=form.top+20", 	"l_oj.left=form.left+50",
			"w_oj.top=l_oj.top",	"w_oj.left=l_oj.right+20",
			"Csifpart.top=l_oj.top",	"Csifpart.left=w_oj.right+20",
			
			"wl_daliglava.top=l_oj.bottom+15", 	"wl_daliglava.left=form.left+50",
			"w_daliglava.top=wl_daliglava.top",	"w_daliglava.left=wl_daliglava.right+20",
			
	
			"w_glavaLabel.top=wl_daliglava.bottom+15", 	"w_glavaLabel.left=form.left+50",
			
			"glava_pane.top=w_glavaLabel.bottom+15", 			"glava_pane.left=form.left+50",
			"glava_pane.right=form.right-50",
			
			"glava_pane.bottom=poruka.top-20",
			
			"poruka.bottom=p.top-4","poruka.left=form.left+50",
			"poruka.right=form.right-50",
			
			"p.bottom=form.bottom-8","p.hcenter=form.hcenter"};
	XmFormLayout mfm = new XmFormLayout(constraints);
	mfm.setDebug(false);  // print warnings about possible missing constraints
	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(800, 600));
	textControlsPane.add("l_oj", l_oj);
	textControlsPane.add("w_oj", w_oj);
	textControlsPane.add("Csifpart", Csifpart);

	textControlsPane.add("wl_daliglava", wl_daliglava);
	textControlsPane.add("w_daliglava",  w_daliglava);
	
	textControlsPane.add("w_glavaLabel", w_glavaLabel);
	textControlsPane.add("glava_pane", glava_pane);
	
	textControlsPane.add("poruka", poruka);
	textControlsPane.add("p", p);
	setContentPane(textControlsPane);

	// In fixed-code mode the unit is already set, so editing starts in the text area.
	if (bsifra) {

		w_glava.requestFocusInWindow();

	} 

	
	}   
	
	

	public void actionPerformed(ActionEvent e)
	{ 
		 
	}
 

	/**
	 * Returns true without a lookup in fixed-code mode; otherwise the unit code must exist as
	 * sifpart in tpartner for the same company, or a red message is shown, focus returns to the
	 * unit field and false is returned, as on any database error.
	 */
	private boolean ctrl_all()
	{

		if (bsifra) {
			return true;
		}
			// Da li je sifra u partneru
			try {


				String  sql =    "select *  "
						+ "   from tpartner   "
						+ "  where poduzece  = ?"
						+ "   and sifpart   = ?";

				// create the java statement
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
				// execute the query, and get a java result set
				ResultSet rs = stmt_read.executeQuery();

				if ( rs.next() )   {

					// ok sifra postoji u partneru


				} else {

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Oj ne postoji u partnerima !! "));	
					w_oj.requestFocus();
					rs.close();
					stmt_read.close();
					return false;
				}

				rs.close();
				stmt_read.close();

			}


			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		


		return true;

	}

	/**
	 * Binds the four values by position in the table's column order: company, unit, text, then 1
	 * or 0 from the checkbox; false means the insert threw.
	 */
	private boolean ins_traccfg()
	{


		try
		{

			PreparedStatement stmt = con.prepareStatement("insert into tracgla values (  ?,?,?,? ) ");

			stmt.setInt(1,  Integer.parseInt(p_poduzece));

			stmt.setInt(2, Integer.parseInt(w_oj.getText()));
			stmt.setString(3, w_glava.getText());
			
			if (w_daliglava.isSelected()) {
				stmt.setInt(4,  1);
			} else {
				stmt.setInt(4,  0);
			}
			
			// execute the statement
			stmt.executeUpdate();
			stmt.close();

		}


		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}


	/**
	 * Overwrites glava and daliglava for the company and unit pair; it returns true whenever no
	 * exception occurs, as the updated row count is not checked, and the OK handler calls it only
	 * after finding the row.
	 */
	private boolean upd_traccfg()
	{


		try
		{

			PreparedStatement stmt = con.prepareStatement("update tracgla "
					+ "          set glava       = ?, "
					+ "     daliglava   = ?  "
					+ "  where poduzece  = ?"
					+ " and  oj        = ?" );

			stmt.setString(1, w_glava.getText());

			if (w_daliglava.isSelected()) {
				stmt.setInt(2,  1);
			} else {
				stmt.setInt(2,  0);
			}

			stmt.setInt(3, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(w_oj.getText().trim()));

			
			// execute the statement
			stmt.executeUpdate();
			stmt.close();

		}


		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}


	/**
	 * Text goes into a scratch area so Get_line can consume it without clearing w_glava; each line
	 * gets 40 pixels of an 800-pixel-wide image, e.g. three lines give 800x120 with baselines at
	 * 30, 70 and 110.
	 */
	private boolean kreiraj_logo(String realpath)
	{


		try
		{
			
			JTextArea w_pom_glava			= new JTextArea(8, 50);		
				w_pom_glava.setText(w_glava.getText()); 
				
			// Counts newlines plus one, so "A\nB" gives 2 and a trailing newline adds an empty
			// last line.
			int w_ukupno = w_pom_glava.getLineCount();
			
			
			int x_size = 800;
			int y_size = w_ukupno * 40;
			
			
	        BufferedImage image = new BufferedImage(x_size, y_size, BufferedImage.TYPE_INT_RGB);
	        
	        // The first graphics context paints the white background and is disposed; a second one
	        // draws the black text on top.
	        Graphics2D g = image.createGraphics();	  		
	        
	        // Fillbackground with white.
	        
	        g.setColor(Color.WHITE);
	        g.fillRect(0, 0, image.getWidth(), image.getHeight());
	        g.dispose();

	        Graphics g1 = image.getGraphics();

	        g1.setColor(Color.BLACK);
	        
	        // TODO: Prilagodba velicine fonta na x_size
	        int w_font_size = 30;
	        Font textFont = new Font("Helvetica", Font.BOLD  ,w_font_size ); 
	        g1.setFont(textFont);
	        
	        
	        int i = 0;
	        for (i =0; i <w_ukupno; i++) {
	        	String red = Get_line(w_pom_glava); 
	        	red = red + "\n";  
	 	  		// Text wider than the 800-pixel image from x = 10 is cut off at the edge.
	 	  		g1.drawString(red, 10,  30+i*40 ); 	
	        }
			try {
			    // Returns true only after the JPEG writer succeeds; an IOException gives false.
			    ImageIO.write(image, "jpg", new File(realpath));
			    return true;
			} catch (IOException e) {
			    e.printStackTrace();
			    return false;
			}
	        
	        

		}

		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}


	}


	   
	   /**
	    * Removes the first line from the text area and returns it: for "A\nB" it returns "A" and
	    * leaves "B", the next call returns "B" and leaves "", and later calls return "".
	    */
	   public static String Get_line(JTextArea w_koment)
	   {
			String s_komentar = "";
			int pozicija = 0;
			
			String w_right = "";
			String w_result = "";
			   
			
			try {
			   
			    s_komentar = w_koment.getText();
			  
			    pozicija = s_komentar.indexOf("\n");

			    // zadnji redak nema znak novog reda
			    if (pozicija < 0) {
			    	w_koment.setText("");
			    	return s_komentar;
			    }
			    
			    w_right = s_komentar.substring(pozicija+1,s_komentar.length());
						    
			    w_result = s_komentar.substring(0,pozicija);
			   		    
			    w_koment.setText(w_right);
			    
			    return w_result; 
			    
			} catch (Exception sqle)
			    {
			  	return "";
			    }
		}
	   
	

	/**
	 * Hands the command-line arguments to the constructor unchanged; any exception during
	 * construction is printed and no window is shown.
	 */
	public static void main(String[] args)
	{
		try
		{
			Vp03p06 m = new Vp03p06(args);
			m.setVisible(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}


}
