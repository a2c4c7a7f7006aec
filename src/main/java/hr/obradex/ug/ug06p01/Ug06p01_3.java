/*
 * Shows one record of tnaknad_ug as a read-only form and deletes it when OK is pressed; the record
 * is chosen by the company code from args[0] and the record code from args[7]. main copies the
 * arguments into static fields, reads settings through IniXml and opens the shared static
 * connection before building the frame, because the constructor reads the record through that
 * connection. OK runs ctrl_dok, then ins_dok, then Ug06p01.pomrefresh. The window-closing listener
 * closes the same connection.
 */
package hr.obradex.ug.ug06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ug06p01_3 extends MyJFrame
	implements ActionListener {
	
	private NumberFormat cijeli_brojevi;
	
	// Ime PDF datoteke pomoći
	public static String w_prghelp = "Ug06p01_3";

	// Directoryji za aplikaciju
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	// Za PDF aplikaciju
	public static String sNameOfPdf   = "";
	public static String acrobatpath  = "";
	public static String pdfDirectory = "";
	// za bazu podataka
	public static String dbDriver = "";
	/**
	 * Each value is read from ini.xml in main, with "N/A" when the key is missing; the driver
	 * class named by dbDriver is loaded before DriverManager.getConnection receives the other
	 * three.
	 */
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	// Za vezu sa bazom podataka
	public static Connection con;

	// Za prosljeđivanje parametara Wizard-a
	public static String w_poduzece = "0";
	/**
	 * Set from args[0] to args[6] in main; of these only w_poduzece is used, as the first SQL
	 * parameter of both the select and the delete.
	 */
	public static String w_nivo     = "0";
	public static String w_skladiste= "0";
	public static String w_trgovina = "0";
	public static String w_godina   = "0";
	public static String w_status   = "0";
	public static String w_operater = "";

	/**
	 * Shared status line: red for check and database errors, dark green after a successful delete.
	 */
	protected 	JLabel poruka;
    public      String werrmsg  = "";

	// Definicija objekata

	public JFormattedTextField w_sifnak	;
	public JFormattedTextField w_naznak	;
	public JFormattedTextField w_maxiznos;

	/**
	 * Each box is checked when its column (ulpros or ulpor) reads as 1; any other value leaves it
	 * unchecked.
	 */
	public JCheckBox          w_ulpros;
	public JCheckBox          w_ulpor;

	// Konstruktor
	public Ug06p01_3(String args[]) throws ParseException
	{
		super.setTitle("Brisanje naknada");
		setSize(500, 300);
		// Screen position
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
		DecimalFormat f_iznos     = new DecimalFormat("###,###,##0.00");
		DecimalFormat f_sifra  	  = new DecimalFormat("##0");
		// The mask has 30 '*' positions, and '*' accepts any character, so the name field holds at
		// most 30 characters.
		MaskFormatter f_naziv     = new MaskFormatter("******************************");

		// Definicija formatted fieldova

		w_sifnak	          = new JFormattedTextField(f_sifra);
		w_naznak	          = new JFormattedTextField(f_naziv);
		w_maxiznos            = new JFormattedTextField(f_iznos);
		
		w_ulpros              = new JCheckBox();
		w_ulpor               = new JCheckBox();
		
		w_sifnak.setValue(new Integer(0));
		w_naznak.setValue(new String(""));
		w_maxiznos.setValue(new Double(0));
		w_ulpros.setSelected(false);
		w_ulpor.setSelected(false);
		
		
		// Definicija labela

		JLabel l_sifnak      = new JLabel(Fun.Convert("[ifra naknade : "));
		JLabel l_naznak      = new JLabel(Fun.Convert("Naziv naknade : "));
		JLabel l_maxiznos    = new JLabel(Fun.Convert("Maksimalan iznos : "));
	    JLabel l_ulpros      = new JLabel(Fun.Convert("Ulazi u prosijek : "));
		JLabel l_ulpor       = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu : "));

		// Labeli su labele za forme

		l_sifnak.setLabelFor(w_sifnak);
		l_naznak.setLabelFor(w_naznak);
		l_maxiznos.setLabelFor(w_maxiznos);
		l_ulpros.setLabelFor(w_ulpros);
		l_ulpor.setLabelFor(w_ulpor);

		// Tool tips tekst

		w_sifnak.setToolTipText(Fun.Convert("[ifra naknade  "));
		w_naznak.setToolTipText(Fun.Convert("Naziv naknade  "));
		w_maxiznos.setToolTipText(Fun.Convert("Maksimalan iznos  "));
		w_ulpros.setToolTipText(Fun.Convert("Ulazi u prosijek  Oznaka - DA ili Prazno - NE   "));
		w_ulpor.setToolTipText(Fun.Convert("Ulazi u poreznu osnovicu Oznaka - DA ili Prazno - NE  "));

		// args[7] must parse as an integer, e.g. "12" gives 12; otherwise the
		// NumberFormatException leaves the constructor, main's outer catch prints it and no frame
		// is shown.
		w_sifnak.setValue(new Integer(Integer.parseInt(args[7])));

		poruka = new JLabel(" ");

        // Read the selected record
        try { 
		String sql = 
            " select * from tnaknad_ug " +
			" where        poduzece = ?" +
            "  and  sifnak = ?";
		// If main failed to connect, con is null and the NullPointerException here is caught
		// below, so the form opens with its default values and an empty message.
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		// The record code is bound as the field's formatted text, e.g. "12", not as a number.
		stmt_read.setString(2, w_sifnak.getText());
		ResultSet rs = stmt_read.executeQuery();
		// Only the first matching row is used.
		if (rs.next()) 
		{
			w_naznak.setValue(new String(rs.getString("naznak")));
			w_maxiznos.setValue(new Double(rs.getDouble("maxiznos")));
			w_ulpros.setSelected(Fun.myGetInt(rs,"ulpros")==1);
			w_ulpor.setSelected(Fun.myGetInt(rs,"ulpor")==1);
		}
		else
		{ 
			// A missing row leaves the defaults in place, and the form stays open.
			poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Naknada misteriozno nestala :)) "));
 		}
		rs.close();
		stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Only the three text fields are locked; the checkboxes can still be toggled, but the
        // delete uses only w_poduzece and the code, so those edits have no effect.
        w_sifnak.setEditable(false);
        w_naznak.setEditable(false);
        w_maxiznos.setEditable(false);		

		w_sifnak.setColumns(2);
		w_naznak.setColumns(20);
		w_maxiznos.setColumns(7);

		// Focus arriving at the code field is passed straight on to the name field, so the code
		// cannot be focused.
		w_sifnak.addFocusListener(new FocusAdapter() {
			@Override
			public void    focusGained(FocusEvent e)
			{
				w_naznak.requestFocus();
			}
		});

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(
			0, 0, 0, 0));		

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// The same constraints object is reused for every cell, so values such as the 10-pixel
		// bottom inset carry over to each row until they are changed.
		c.anchor = GridBagConstraints.EAST; 
		c.insets.bottom = 10;

		// Column 1 - Labels

		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;  
		c.weighty = 0.0;   
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifnak, c);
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

		// Column 2 - Input fields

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

        // Text Zone-GridBagConstraints
		
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER; // Centriraj poruku 
		c.gridx = 0;
		c.gridy = 14;  
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Put everything together, using BoxLayouts

        // Lijeva strana ekrana sa formom za unos
        
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// Dolje  

		JPanel p = new JPanel();

		// Declared final so the OK listener can disable its own button.
		final JButton wok		= new JButton("OK");
		final JButton wcancel	= new JButton(Fun.Convert("Clear"));
		final JButton whelp	    = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O); 
		wcancel.setMnemonic(KeyEvent.VK_C); 
		whelp.setMnemonic(KeyEvent.VK_H); 

		// OK runs the check, then the delete, then asks the calling list to refresh. OK is
		// disabled only after the delete succeeds, so the same delete cannot be issued twice from
		// this window.
		wok.addActionListener(new ActionListener() {
			@Override
			public void   actionPerformed(ActionEvent e)
			{
                // Clears any earlier message so only the result of this attempt is shown.
                poruka.setText(" ");
				if (ctrl_dok())  
				{
                    if (ins_dok()) {
					Ug06p01.pomrefresh();
					wok.setEnabled(false);
                    }
				}
			}});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void   actionPerformed(ActionEvent e)
			{
                clear_data();
			}});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) { 

			   // For example, helpDirectory "docs" gives "docs/Ug06p01_3.pdf"; a missing key gives
			   // "N/A/Ug06p01_3.pdf".
			   String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};  

               try {	
			      Fun.run(ppp);
				  } catch (Exception e) {
				    e.printStackTrace();
			   }
			}});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);		

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Cijela forma

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
        contentPane.add(p);

		setContentPane(contentPane);

	}  // end konstruktor

	// Metode  

    @Override
	public void actionPerformed(ActionEvent e) {
    }

    // ClearData
    private boolean clear_data() 
	{
        // Resets the values and disables both checkboxes rather than unchecking them. The code
        // becomes 0, so a later OK stops at the "cannot be 0" check in ctrl_dok. The focus request
        // is passed on to the name field by the focus listener.
        w_sifnak.setValue(new Integer(0));
        w_naznak.setValue(new String(""));
        w_maxiznos.setValue(new Double(0));
        w_ulpros.setEnabled(false);
        w_ulpor.setEnabled(false);

		w_sifnak.requestFocus();
		
		return true;
    }
    
	// Kontrola dokumenta
    private boolean ctrl_dok() 
	{
		
		// {ifra 
		if (w_sifnak.getText().trim().length() == 0)
		{
			// The checks run in order: empty, then "0", then longer than three characters. The
			// first one that fails sets the message and returns false, e.g. " 0" fails the second
			// check after trimming and "1234" fails the third. The message keeps the colour it
			// already has.
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}
		if (w_sifnak.getText().trim().compareTo("0") == 0)
		{
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifnak.getText().trim().length() > 3)
		{
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
			return false;
		}

		return true;
	}

	// Brisanje iz baze
	private boolean ins_dok() 
	{

		// The delete uses the same two keys as the read in the constructor. Any exception,
		// including a null connection, shows the error text and returns false, so the OK listener
		// does not refresh and leaves OK enabled for another attempt.
		try {

			 // Delete the record from the database

             PreparedStatement stmt = con.prepareStatement("delete from tnaknad_ug  " +
				" where         poduzece = ?" +
				"  and  sifnak = ?");
			 stmt.setString(1, w_poduzece);
			 stmt.setString(2, w_sifnak.getText());
			 stmt.executeUpdate();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre{ka kod brisanja !"));
			return false;
       }	
	
       // Reached only when executeUpdate did not throw.
       poruka.setForeground(Color.green.darker());
       poruka.setText("Podaci obrisani !");
	
       return true;
	}


	public static void main(String args[]) 
	{
		
		// At least eight arguments are needed (indexes 0 to 6 here, 7 in the constructor); fewer
		// throws an ArrayIndexOutOfBoundsException here, outside the try, and main ends.
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		try {

			// Citanje ini.xml datoteke
			 try {
			    // A failure to read ini.xml is only printed, and execution goes on to the option
			    // lookups below.
			    IniXml.IniXml();
			  } catch (Exception ep){
			    ep.printStackTrace();
			}

			   // Directoriji
			   helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A"); 
			   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			   pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");   
			   acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A"); 

			   dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			   dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			   dbUser = IniXml.opcije.get("dbUser", "N/A");
			   dbPassword = IniXml.opcije.get("dbPassword","N/A"); 
				
			   // Open connection to database

               try { 
				  String databaseDriverName = dbDriver;
                  // A driver or connection failure is only printed; con then stays null and the
                  // frame is still built.
                  Class.forName(databaseDriverName).newInstance();
			      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			   } catch (Exception sqle) {
			        sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
			  }
				
			// Create the frame

			JFrame frame = new Ug06p01_3(args);
			// Closing the window closes the shared connection that the read and the delete both
			// used.
			frame.addWindowListener(new WindowAdapter() {
            @Override
			public void   windowClosing(WindowEvent e)
			{
              try {
                   // With a null connection the NullPointerException is caught and printed like an
                   // SQL error.
                   con.close();                        
               } catch (Exception sqle) {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                }
			}});

			frame.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
