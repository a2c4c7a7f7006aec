/*
 * Shows a Swing dialog that collects a code in w_blagaod and a date range, then hands these and
 * the session values on to one of two report programs. Seven positional arguments fill the p_
 * fields, settings come from IniXml.opcije, and the single JDBC connection in con is shared by
 * both queries against tblizv. When the to-date field gains focus, citaj_datumizv proposes a range
 * starting the day after the latest recorded period. The print button then refuses a from-date
 * that already has a tblizv row and otherwise runs the report chosen by the checkbox. main builds
 * one instance and calls main_1 on it, which builds and shows a second instance.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;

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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Bl10p05 extends MyJFrame implements ActionListener  {

	public String w_prghelp = "Bl10p05";	
	public String helpDirectory  = "";
	public String databaseDirectory  = "";
	public String sNameOfPdf  = "";
	public String acrobatpath = "";
	public String pdfDirectory  = "";
	public String dbDriver  = "";
	public String dbUrl  = "";
	public String dbUser  = "";
	public String dbPassword  = "";
	public String dateFormat  = "dd/MM/yyyy";
	/**
	 * Stays null when the connection attempt fails; the duplicate check and citaj_datumizv both
	 * use it without a null check.
	 */
	public Connection con  = null;
	Statement stmt  = null;
	/**
	 * Shared by both queries, so each query replaces the result set left by the previous one.
	 */
	ResultSet rs  = null;

	public  String naziv_liste = "";
	
	public JFrame frame;
	public  String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";
	public Tvrbla_Combo Cvrblag;

	private JFormattedTextField w_blagaod;
    private JFormattedTextField w_datumod;
    private JFormattedTextField w_datumdo;
    private JCheckBox b_datum;

	/**
	 * Working values for citaj_datumizv; calendar keeps the last proposed date between calls.
	 */
	Calendar calendar = null;
	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";

	public Bl10p05(String[] args) {
		super.setTitle("Blagajnički izvjestaj");
		// args must hold at least seven entries, or an ArrayIndexOutOfBoundsException is thrown
		// before any component exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		// Every setting falls back to "N/A" when missing, so a missing database setting shows up
		// only as a failed connection below, which is reported to the user, leaving con null.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// naziv_liste is still empty at this point, so a pdfDirectory of "/out/" gives
		// "/out/.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;

		// "#0" shows whole numbers with at least one digit and no grouping separators.
		DecimalFormat f_blaga = new DecimalFormat("#0");
		w_blagaod = new JFormattedTextField(f_blaga);
		// Both date fields parse and display text with the configured pattern, which is the same
		// text later sent to SQL.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_datum = new JCheckBox();

		/* Establish connection to Database. */
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class lets DriverManager find it for the URL on the next line.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			stmt = con.createStatement();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(frame, String.valueOf(sqle.getMessage()));
		}


		// parseInt throws NumberFormatException when p_poduzece or p_trgovina is not an integer,
		// and this runs even when the connection failed.
		Cvrblag = new Tvrbla_Combo(w_blagaod, 15, Integer.parseInt(p_poduzece), Integer
				.parseInt(p_trgovina));

		// Starting at 0 gives the numeric field a parsed value before the user types anything.
		w_blagaod.setValue(new Integer(0));

		// The from-date is read only, so citaj_datumizv is the only code that sets it.
		w_datumod.setEditable(false);
		
        JLabel w_blagaodLabel = new JLabel("Za blagajnu");
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
        JLabel bl_datum = new JLabel("Sa datumom");
        
        w_blagaodLabel.setLabelFor(w_blagaod);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        
        w_blagaod.setToolTipText(Fun.Convert("Šifra blagajne za koju se listaju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Od datuma"));
        w_datumdo.setToolTipText(Fun.Convert("Do datuma"));
        b_datum.setToolTipText("Da li prikazati datum?");

        b_datum.setSelected(false);        
        
        w_blagaod.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        
		poruka = new JLabel(
		        "                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //Create a panel that uses GridBagLayout.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        c.insets.left = 5;

        Fun.center(this);
        
        textControlsPane.setLayout(gridbag);
        
        
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;
        
        c.gridx = 0;
        // Rows start at 2 and poruka sits at 13, but GridBagLayout gives empty rows no height, so
        // the gaps add no space.
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_blagaodLabel, c);
        textControlsPane.add(w_blagaodLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_blagaod, c);
        textControlsPane.add(w_blagaod);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cvrblag, c);
        textControlsPane.add(Cvrblag);
        
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(bl_datum, c);
        textControlsPane.add(bl_datum);

        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_datum, c);
        textControlsPane.add(b_datum);

        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;  
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5)));

      //Create a panel that uses BoxLayout.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H); // alt shortcut key
		wstampa1.setMnemonic(KeyEvent.VK_P); // alt shortcut key

		// Every focus gain proposes the range again and overwrites any to-date typed earlier; any
		// exception, including a failed query, is ignored.
		w_datumdo.addFocusListener(new FocusAdapter() {
		    @Override
		    public void focusGained(FocusEvent e) {
		        try  {
                citaj_datumizv();
		        }
		        catch(Exception e1){
		        }
		    }
		});

		wstampa1.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				// Holds ten positional values for the report program, filled only when no
				// duplicate is found.
				String par[] = { "","","","","","","","","","" };
				// Check of greske...
				String strsql = "select brojbi "
				 + "        from tblizv "
						+ "    where poduzece  = ? and "
						+ "       godina    = ? and "
						+ "       oj        = ? and "
						+ "       brblag    = ? and "
						+ "       datumod   = to_date(?, ?)";
					// A failed query goes to the SQLException handler below, which only prints to
					// the console and leaves poruka unchanged.
					try {
						PreparedStatement ps = con.prepareStatement(strsql);
						ps.setString(1, p_poduzece);
						ps.setString(2, p_godina);
						ps.setString(3, p_trgovina);
						ps.setString(4, w_blagaod.getText());
						ps.setString(5, w_datumod.getText());
						// The Java date pattern is also passed as the SQL to_date format, so the
						// pattern must read the same way in both, as "dd/MM/yyyy" does.
						ps.setString(6, dateFormat);
						rs = ps.executeQuery();
						boolean postoji = rs.next();
						// Closing the statement also closes rs, so postoji has to be read first.
						ps.close();
						// A tblizv row with the same company, year, unit, code and from-date
						// blocks printing and shows the message instead.
						if(postoji) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Već postoji obrada sa tim datumom"));
						} else {
											// Slots 0 to 5 copy the session values in argument
											// order; slot 6 ends up holding the operator, and
											// slots 7 to 9 hold from-date, to-date and code.
											par[0] = p_poduzece;
											par[1] = p_nivo;
											par[2] = p_skladiste;
											par[3] = p_trgovina;
											par[4] = p_godina;
											par[5] = p_status;
											par[6] = "Bl10p05_1";
									try {
											par[6] = p_operater;
											par[7] = w_datumod.getText();
											par[8] = w_datumdo.getText();
											par[9] = w_blagaod.getText();
											
											// A checked box runs Bl10p05_1 with the parameters; an
											// unchecked box runs Bl10p05_101.
											if (b_datum.isSelected()) {
												Bl10p05_1 myprg = new Bl10p05_1();
											 	 myprg.main(par);
											}
											else {
												Bl10p05_101 myprg = new Bl10p05_101();
												myprg.main(par);
											}
							 				// A blank message after the report returns clears any
							 				// earlier duplicate warning.
							 				poruka.setForeground(Color.red);
							 				poruka.setText(Fun.Convert(" "));
										}
										catch(BMException bm) {
											Fun.ErrDialog(frame, bm.getMessage());
										}
									 	catch(Exception ep) {
											ep.printStackTrace();
										}
					    }					
				} catch (SQLException ex) {

					// handle any errors
					System.out.println(ex.getErrorCode());
					System.out.println(ex.getMessage());
					System.out.println(ex.getSQLState());

					} // catch

			} // actionPerformed
		});

		whelp.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				// With helpDirectory "/help" this gives "/help/Bl10p05.pdf", which Fun.run
				// receives as its only argument.
				String ppp[] = {helpDirectory + "/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch(Exception e1) {
					e1.printStackTrace();
				}
			} // actionPerformed
		});

		// The buttons sit in one row below the input panel, print first.
		p.add(wstampa1);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
        //Create a panel that uses BoxLayout.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);

	} // constructor

	/**
	 * Required by the implemented interface; both buttons use their own listeners, so this method
	 * is empty.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	} // actionPerformed

	/**
	 * Repeats the argument and settings loading of the constructor on this object, then opens and
	 * shows a separate frame.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;

		/* Establish connection to Database. */
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new frame reads the same args, config and connection settings again in its own
		// constructor.
		frame = new Bl10p05(args);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
			        // con here is the field of the object main_1 runs on, which is the connection
			        // opened just above in main_1.
			        con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
            } // windowClosing
        });
		// The frame is sized before Fun.center so that centering works with the final dimensions.
		frame.setSize(500, 200);
        Fun.center(frame);
		frame.setVisible(true);
	} // main_1
	
    /* Proposes the day after the last processed period (or 1 January) as the date range. */
    private void citaj_datumizv() {
        // Ordering by brojbi descending makes the first row the latest recorded period for this
        // code.
        String strsql = "select datumdo     ,"
                                + "        brojbi  "                     
                                + "        from tblizv "
                                + "    where poduzece  = ? and " 
                                + "       godina    = ? and " 
                                + "       oj        = ? and " 
                                + "       brblag    = ? order by brojbi desc ";
        try {
            PreparedStatement ps = con.prepareStatement(strsql);
            ps.setString(1, p_poduzece);
            ps.setString(2, p_godina);
            ps.setString(3, p_trgovina);
            ps.setString(4, w_blagaod.getText());
            rs = ps.executeQuery();
            if(rs.next()) {
                ddd = rs.getString("datumdo");
                // Assumes datumdo comes back as text starting "yyyy-mm-dd", e.g. "2023-04-30
                // 00:00:00" gives day "30"; substring(8,10) keeps only the two day characters,
                // so any time part after the day is ignored.
                dday = ddd.substring(8,10);
                // For "2023-04-30 ..." this gives month "04" and year "2023".
                dmonth = ddd.substring(5,7);
                dyear =  ddd.substring(0,4);
                // getInstance starts from the current moment, and set replaces only year, month
                // and day, so the time of day stays at the current time.
                calendar = Calendar.getInstance();
                calendar.set(
                        Integer.parseInt(dyear),
                        Integer.parseInt(dmonth) -1,
                        Integer.parseInt(dday));
                // The next free day follows the last period: 30 April 2023 plus one day rolls over
                // to 1 May 2023.
                calendar.add(Calendar.DATE,1);
            } else {
                // With no recorded period, the range starts on 1 January; p_godina "2024" gives
                // "2024/01/01", split into day "01", month "01" and year "2024".
                ddd = p_godina + "/01/01";
                dday = ddd.substring(8);
                dmonth = ddd.substring(5,7);
                dyear =  ddd.substring(0,4);
                calendar = Calendar.getInstance();
                calendar.set(
                        Integer.parseInt(dyear),
                        Integer.parseInt(dmonth) -1,
                        Integer.parseInt(dday));
            }                     
            // On SQLException the statement is left open and calendar keeps its previous value,
            // which is null on the first call.
            ps.close();
        } catch (SQLException e1) {
            e1.printStackTrace();
        } 
        // A null calendar throws NullPointerException here, which the focus listener swallows,
        // leaving both fields unchanged.
        w_datumod.setValue(new Date(calendar.getTimeInMillis()));
        w_datumdo.setValue(new Date(calendar.getTimeInMillis()));
        w_datumdo.requestFocus();
      } 
	/**
	 * The instance m is built as a complete frame but never shown; main_1 on it creates and
	 * displays the visible one.
	 */
	public static void main(String[] args) {
		Bl10p05 m = new Bl10p05(args);
		m.main_1(args);
	}


} // Bl10p05.java
