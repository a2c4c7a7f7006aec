/*
 * Shows a Swing form for editing one row of table tpica, the row whose sifpic equals the integer
 * passed as the eighth program argument. main copies the first seven arguments into static fields,
 * reads settings through IniXml, opens the shared JDBC connection con and only then builds the
 * frame, because the constructor already queries through con to fill the nazpic and alkohol
 * fields. Pressing OK runs the key check, then the alkohol check, then the update, each only if
 * the previous check passed, and finally asks Ok21p01 to refresh. The connection is closed when
 * the window closes.
 */
package hr.obradex.ok.ok21p01;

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

public class Ok21p01_2 extends MyJFrame implements ActionListener{

	/**
	 * Integer format with grouping switched off, so 1234 formats as "1234" without a separator.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf", so
	 * helpDirectory "/h" gives "/h/Ok21p01_2.pdf".
	 */
	public static String w_prghelp  = "Ok21p01_2";
	//
	public static String  helpDirectory	    = "";
	/**
	 * Settings filled by main from IniXml.opcije, each with "N/A" as the fallback passed to get.
	 */
	public static String  databaseDirectory = "";
	public static String  sNameOfPdf	    = "";
	public static String  acrobatpath		= "";
	public static String  pdfDirectory	    = "";
	//
	public static String  dbDriver			= "";
	public static String  dbUrl				= "";
	public static String  dbUser			= "";
	public static String  dbPassword		= "";

	// mora biti static jer ga gleda i windowClosing
	public static Connection con;

	//
	public static String p_poduzece = "0";
	/**
	 * These hold args[0] to args[6] in that order, as set by main.
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	// komponente u prozoru poznate u više metoda ove klase
    protected JLabel poruka ;
    public String werrmsg = "";


    public JFormattedTextField w_sifrogr;
    public JFormattedTextField w_nazrogr;
    public JFormattedTextField w_sifkalo;
    public JFormattedTextField w_zalihe;
    public JFormattedTextField w_rabat;


    /**
     * Expects args[7] to be an integer key and con to be already opened; fewer than eight
     * arguments or a non-numeric key makes the constructor throw.
     */
    public   Ok21p01_2(String args[]) throws ParseException {
	 	super.setTitle(Fun.Convert("Mijenjanje pi}a"));

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// definiranje maski
		MaskFormatter mf_naziv250 = new MaskFormatter("******************************");


		// "#0" shows a whole number, "0" shows at least one digit, and "##0.00" always shows two
		// decimals, so 5 appears as "5.00".
		DecimalFormat sifra  = new DecimalFormat("#0");
		DecimalFormat status = new DecimalFormat("0");
		DecimalFormat stopa  = new DecimalFormat("##0.00");

		w_sifrogr = new JFormattedTextField(sifra);
        w_nazrogr = new JFormattedTextField(mf_naziv250);
		w_sifkalo = new JFormattedTextField(sifra);
		w_zalihe  = new JFormattedTextField(status);
		w_rabat   = new JFormattedTextField(stopa);

		//inicijalizacija polja inf

		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String(""));
		w_sifkalo.setValue(new Integer(0));
		w_zalihe.setValue(new Integer(0));
		w_rabat.setValue(new Double(0));


		//Create a text-related controls and their labels.
        JLabel l_sifrogr = new JLabel(Fun.Convert("\u0160ifra pi\u0107a  "));
        JLabel l_nazrogr = new JLabel(Fun.Convert("Naziv            "));
        JLabel l_sifkalo = new JLabel(Fun.Convert("Stopa otpisa     "));
        JLabel l_zalihe  = new JLabel(Fun.Convert("Alkohol          "));
        JLabel l_rabat   = new JLabel(Fun.Convert("Rabat            "));

        //Associate the labels with the text fields
        l_sifrogr.setLabelFor(w_sifrogr);
        l_nazrogr.setLabelFor(w_nazrogr);
        l_sifkalo.setLabelFor(w_sifkalo);
        l_zalihe.setLabelFor(w_zalihe);
        l_rabat.setLabelFor(w_rabat);

        // kreiranje tooltip-ova
        w_sifrogr.setToolTipText(Fun.Convert("[ifra pi\u0107a"));
        w_nazrogr.setToolTipText(Fun.Convert("Naziv pi\u0107"));
        w_sifkalo.setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
        w_zalihe.setToolTipText(Fun.Convert("Alkohol"));
        w_rabat.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));


		// Replaces the 0 with the key from args[7]; since "#0" prints 12 as "12", getText yields
		// the plain digits that the queries append to their SQL.
		w_sifrogr.setValue(new Integer(Integer.parseInt(args[7])));

		// inicijalizacija poruke
		poruka= new JLabel(" ");
		poruka.setHorizontalAlignment(0);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	    try
		{
			// When no row matches, the message label reports it and the fields keep their zero and
			// empty starting values.
			String readRec2 = "select * from tpica where        sifpic  = " +
								w_sifrogr.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(readRec2);
			if (rs.next()) {
				w_nazrogr.setValue(rs.getString("nazpic"));
				w_zalihe.setValue(new Integer(rs.getInt("alkohol")));
			}
			else {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Pi}e misteriozno nestalo :)) "));
                 }
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The key cannot be edited, so the update always targets the row that was loaded here.
		w_sifrogr.setEditable(false);

		w_sifrogr.setColumns(2);
		w_nazrogr.setColumns(35);
		w_sifkalo.setColumns(5);
		w_zalihe.setColumns(2);
		w_rabat.setColumns(5);
				w_sifrogr.requestFocus();

        // layout manager
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        // 1. red
	    c.anchor = GridBagConstraints.WEST;
    	c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
		c.weighty = 0.0;
    	c.gridx = 0;
	    c.gridy = 0;
		c.gridwidth  = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(l_sifrogr, c);
	    textControlsPane.add(l_sifrogr);

		// 2. red
    	c.gridx = 0;
	    c.gridy = 1;
		c.gridwidth  = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(l_nazrogr, c);
	    textControlsPane.add(l_nazrogr);

		// 3. red
    	c.gridx = 0;
	    c.gridy = 2;
		c.gridwidth  = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(l_zalihe, c);
	    textControlsPane.add(l_zalihe);

     	// 1. red
	    c.anchor = GridBagConstraints.WEST;
    	c.gridx = 1;
	    c.gridy = 0;
		c.gridwidth  = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_sifrogr, c);
	    textControlsPane.add(w_sifrogr);

		// 2. red
    	c.gridx = 1;
	    c.gridy = 1;
		c.gridwidth  = 3;
	    c.gridheight = 1;
		gridbag.setConstraints(w_nazrogr, c);
	    textControlsPane.add(w_nazrogr);

		// 3. red
    	c.gridx = 1;
	    c.gridy = 2;
		c.gridwidth  = 3;
	    c.gridheight = 1;
		gridbag.setConstraints(w_zalihe, c);
	    textControlsPane.add(w_zalihe);

	//poruka
		c.gridwidth   = GridBagConstraints.REMAINDER; //end row
		c.anchor      = GridBagConstraints.CENTER;
		c.gridx       = 0;
	    c.gridy       = 14;
		gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),	BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();
		JButton wok 		= new JButton("OK");
		JButton wcancel 	= new JButton(Fun.Convert("Clear"));
		JButton whelp 	= new JButton(Fun.Convert("Pomo}"));


		wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);


        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				// The old message is cleared first, so only the text set by the check or save that
				// runs now is shown.
				poruka.setText(" ");
               	if(ctrl_sifrogr())
				{
						if(ctrl_alkohol())
						{
							mje_data();
							// Runs whenever both checks pass, whether or not mje_data reported
							// success.
							Ok21p01.pomrefresh();
						}
				}
            }
        });


			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Clear only calls clear_data, which moves the focus.
					clear_data();
				}
			});

			whelp.addActionListener(new ActionListener() {
	        	public void actionPerformed(ActionEvent event) {
	        		String cmd[] = { helpDirectory + "/" + w_prghelp+".pdf"};
					try
					{
						Fun.run(cmd);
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
      		// panel dolje
			BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.LINE_AXIS);
			buttonPane.setLayout(leftBox1);

        //Put everything together, using the content pane's BoxLayout manager.
        JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);
        contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);
	}


    /**
     * Left empty because each button has its own anonymous listener; the method is still required
     * by the ActionListener interface.
     */
    public void actionPerformed (ActionEvent e) {

    };

	// clear data
	private boolean clear_data()
	{
		// Moves focus to the name field and returns true; the field values stay as they are.
		w_nazrogr.requestFocus();
		return true;
	}


	private boolean ctrl_sifrogr()
	{
		// The tests run in order and stop at the first failure, which focuses the key field, sets
		// the message and returns false: "" fails here, "0" on the next test, "123" on the length
		// test, and "7" or "42" pass all three.
		if(w_sifrogr.getText().trim().length()==0)
		{

			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre pi}a je obavezan"));
			return false;
		}
		if(w_sifrogr.getText().trim().compareTo("0")==0)
		{
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra pi}a ne mo`e biti 0 !"));
			return false;
		}

		if(w_sifrogr.getText().trim().length()>2)
		{
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra pi}a smije imati najvi{e 2 znamenke"));
			return false;
		}


	return true;
	}


	private boolean ctrl_alkohol()
	{
        // Reads the field's text as an int; text that is not a whole number makes parseInt throw
        // out of the OK handler.
        int alkohol = Integer.parseInt(w_zalihe.getText());
        // alkohol mora biti 1 ili 2
        if ( (alkohol != 1) && (alkohol != 2) ) {
		w_zalihe.requestFocus();
		poruka.setText(Fun.Convert("Dozvoljno samo 1 ili 2 !"));
          return false;
        }
        return true;
     }




	 // sprema promjene pića
	private boolean mje_data()
	{
		// Re-reads the row before saving so a row deleted since loading is reported instead of
		// updated; only the name and alkohol are bound parameters, while the key is appended to
		// the SQL text. Returns true after a save, false when the row is missing or any step
		// throws.
		try
		{
			String modificationSQL_ministarstvo = "update tpica set   nazpic  = ? ,   alkohol = ?   where                sifpic  = " +
								w_sifrogr.getText() ;

			PreparedStatement stmt = con.prepareStatement(modificationSQL_ministarstvo	);
			String readRec2 = "select * from tpica where         sifpic  = " +
								w_sifrogr.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(readRec2);
			if (rs.next())
			{
					stmt.setString  ( 1,  w_nazrogr.getText()        ) ;
					// Parses the same text ctrl_alkohol already accepted, so this value is 1 or 2.
					stmt.setInt     ( 2,  Integer.parseInt(w_zalihe.getText())        ) ;
 		    		stmt.executeUpdate();
		    		// A darker green marks success, in contrast to the red used by every error
		    		// message.
		    		poruka.setForeground(Color.green.darker());
					poruka.setText("Podaci promijenjeni");

			}
			else
			{

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Pi}e ne postoji !! "));
				stmt_read.close();
				return false;

			}
			stmt_read.close();
			// After a successful save the focus returns to the name field for further edits.
			this.clear_data();
			return true;
		}

		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Needs at least eight arguments: the first seven are stored here and args[7] is read by the
	 * constructor.
	 */
	public static void main(String[] args) throws ParseException
	{
		Ok21p01_2.p_poduzece = args[0];
		Ok21p01_2.p_nivo = args[1];
		Ok21p01_2.p_skladiste = args[2];
		Ok21p01_2.p_trgovina = args[3];
		Ok21p01_2.p_godina = args[4];
	   	Ok21p01_2.p_status = args[5];

		Ok21p01_2.p_operater = args[6];


		// ini datoteka
		try {
			// A failure to read the settings is printed and the lookups below still run.
			IniXml.IniXml();
	    }
    	    catch (Exception ep) {
    	      ep.printStackTrace();
    	    } // catch

		Ok21p01_2.helpDirectory      = IniXml.opcije.get("helpDirectory",	"N/A");
		Ok21p01_2.databaseDirectory  = IniXml.opcije.get("databaseDirectory",   "N/A");
		Ok21p01_2.pdfDirectory   	 = IniXml.opcije.get("pdfDirectory",   	"N/A");
		Ok21p01_2.acrobatpath   	 = IniXml.opcije.get("acrobatpath",   	"N/A");

		Ok21p01_2.dbDriver   	 	 = IniXml.opcije.get("dbDriver",   	"N/A");
		Ok21p01_2.dbUrl   	 		 = IniXml.opcije.get("dbUrl",   	"N/A");
		Ok21p01_2.dbUser   	 		 = IniXml.opcije.get("dbUser",   	"N/A");
		Ok21p01_2.dbPassword   	 	 = IniXml.opcije.get("dbPassword",   	"N/A");





	    try
		{
			String databaseDriverName = dbDriver;

			// Loading the driver class lets a JDBC driver register itself with DriverManager
			// before getConnection looks for it.
			Class.forName(databaseDriverName).newInstance();

			// If this fails, con stays unset, and the constructor's query fails inside its own
			// catch.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
       catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



		// konstruktor forme
        JFrame frame = new Ok21p01_2(args);


		frame.addWindowListener(new WindowAdapter() {
            // Closes the shared connection when the user closes the window; a failure is only
            // printed.
            public void windowClosing(WindowEvent e) {
                try
				{
					con.close();
				}
				catch (Exception sqle)
					{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
		   }
      	}

		);


        // Packs the frame to the preferred sizes given by the setColumns calls before centering
        // and showing it.
        frame.pack();


		Fun.center(frame);
    	frame.setVisible(true);

    }
}
