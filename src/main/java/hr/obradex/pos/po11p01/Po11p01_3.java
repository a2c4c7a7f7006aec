/*
 * Shows one program group of tprg_grupa, stored under company 9999 with the level taken from
 * args[7], and deletes it when OK is pressed. main copies the session arguments into static fields
 * and reads the options before building the frame, and the constructor reads p_poduzece from those
 * fields, so main must run first. The constructor loads the group name into read-only fields. OK
 * runs ctrl_kalo to check the level, then ins_kalo to delete the row after confirming it still
 * exists, then refreshes the list in Po11p01.
 */
package hr.obradex.pos.po11p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Po11p01_3 extends MyJFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	public static String w_prghelp = "Po11p01_3" ;
	public static String helpDirectory ="";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";	
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;
	/**
	 * Session values set by main from args 0 to 6 before the constructor runs; being static, they
	 * are shared by every instance of this class.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo     = "0";
	public static String p_skladiste= "0";
	public static String p_trgovina = "0";
	public static String p_godina   = "0";
	public static String p_status   = "0";
	public static String p_operater = "";  
	protected JLabel poruka;
	public String      werrmsg = "";
	
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_nivo;
    public JFormattedTextField w_nazgr;

	/**
	 * args[7] must hold the group level as an integer, otherwise parseInt throws before the window
	 * is built.
	 */
	public Po11p01_3(String [] args)  throws  ParseException {
		setTitle(Fun.Convert("Brisanje naziva grupa programa"));

		DecimalFormat   f_poduzece = new DecimalFormat("###0");
		DecimalFormat   f_nivo = new DecimalFormat("#0");
		MaskFormatter   mf_nazgr        = new MaskFormatter ("**************************************************");
		
		w_poduzece = new JFormattedTextField(f_poduzece);
		w_nivo = new JFormattedTextField(f_nivo);
	    w_nazgr      = new JFormattedTextField(mf_nazgr);
		w_nivo.setValue(new Integer(0));
		w_nazgr.setValue(new String(""));

		JLabel l_poduzece     = new JLabel(Fun.Convert("Poduze}e     : "));
		JLabel l_nivo = new JLabel(Fun.Convert( "[ifra grupe   : " ));
		JLabel l_nazgr   = new JLabel(Fun.Convert( "Naziv grupe   : " ));
		l_poduzece.setLabelFor(w_poduzece);
		l_nivo.setLabelFor(w_nivo);
		l_nazgr.setLabelFor(w_nazgr);
		
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_nivo.setToolTipText(Fun.Convert("[ifra grupe"));
		w_nazgr.setToolTipText(Fun.Convert("Naziv grupe"));
		
		// p_poduzece is parsed as an integer, so the args[0] given to main must be numeric.
		w_poduzece.setValue(new Integer(Integer .parseInt(p_poduzece))); 
		w_nivo.setValue(new Integer(Integer.parseInt(args[7])));
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER );
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		try {
			con = IniXml.getConnection();
	 		// The level is read back from the field's formatted text, e.g. args[7] of 5 gives nivo
	 		// = 5; the company is fixed at 9999, not taken from p_poduzece.
	 		String sql = new StringBuilder("select * from tprg_grupa where  poduzece    = 9999 ")
				.append(" and nivo = " ).append(w_nivo.getText()).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_nazgr.setValue(rs.getString("nazgr")); 
			} else {
				// When the row is missing the fields are locked and the message shown; OK can
				// still be pressed, and ins_kalo then finds no row and stops with its own message.
				w_nivo.setEditable(false);
				w_nazgr.setEditable(false);
				poruka.setForeground(Color.red); poruka.setText(Fun.Convert("grupa misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();
		}
        catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
		// All three fields are read-only in either case, so the level changes only through Clear.
		w_poduzece.setEditable(false);
		w_nivo.setEditable(false);
		w_nazgr.setEditable(false);

		w_poduzece.setColumns(5);
		w_nivo.setColumns(5);
		w_nazgr.setColumns(35);

 

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Labels align right in column 0 and fields left in column 1; the message below spans the
		// full row at gridy 14.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;      //ova polja ne popunjavaj
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0; c.gridy = 1; c.gridheight=1;
		gridbag.setConstraints(l_nivo, c);
		textControlsPane.add(l_nivo);

		c.gridx = 0; c.gridy = 2; c.gridwidth=1;c.gridheight=1; 
		gridbag.setConstraints(l_nazgr, c);
		textControlsPane.add(l_nazgr);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1; c.gridy = 1; c.gridwidth=1;c.gridheight=1; 
		gridbag.setConstraints(w_nivo, c);
		textControlsPane.add(w_nivo);

		c.gridx = 1; c.gridy = 2; c.gridwidth=1;c.gridheight=1; 
		gridbag.setConstraints(w_nazgr, c);
		textControlsPane.add(w_nazgr);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0; c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);


        // Any focus reaching the level field is passed on to the name field, including the
        // requestFocus calls in ctrl_kalo.
        w_nivo.addFocusListener(
        		new FocusAdapter() {
        			public void focusGained(FocusEvent e) {
        				w_nazgr.requestFocus();
      				}
        		});

		JPanel p = new JPanel();
		JButton wok     = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// The list in Po11p01 is refreshed only after ctrl_kalo passes, and then whatever ins_kalo
		// returns.
		wok.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					poruka.setText(" ");
					if (ctrl_kalo()) {
						ins_kalo();
						Po11p01.pomrefresh();
					}
				}
			}
		);
		wcancel.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					clear_data();
				}
			}
		);
		whelp.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event){
						// The help file is expected at helpDirectory/Po11p01_3.pdf.
						String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
						try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
		);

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

	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Resets the level to 0 and the name to empty; a following OK then fails ctrl_kalo with the
	 * zero message, so nothing is deleted after Clear.
	 */
	private boolean clear_data() {
		w_nivo.setValue(new Integer(0));
		w_nazgr.setValue(new String(""));
		w_nazgr.requestFocus();
		return true;
	}
	/**
	 * Accepts a level text that is non-empty, not 0 and at most two characters; e.g. 7 passes, 0
	 * fails on the second test and 100 on the third.
	 */
	private boolean ctrl_kalo()  {
		if (w_nivo.getText().trim().length() == 0) {
			w_nivo.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifra je obavezan"));
			return false;
		}
		if (w_nivo.getText().trim().compareTo("0") == 0) {
			w_nivo.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}
		if (w_nivo.getText().trim().length() > 2) {
			w_nivo.requestFocus();
			poruka.setText(Fun.Convert("[ifra mo\u017ee biti od 1-99"));
			return false;
		}
		return true;
	}
	/**
	 * Deletes the group's row and returns true, or returns false with a message if the row is no
	 * longer there or any database call throws. The delete is prepared first but executed only
	 * after the select confirms the row exists.
	 */
	private boolean ins_kalo() {
		try {
			con = IniXml.getConnection();
            PreparedStatement stmt;
            stmt = con.prepareStatement(new StringBuilder ("delete from tprg_grupa ") 
		  		 .append(" where       poduzece    = 9999 and")
         		 .append("     nivo    = ").append(w_nivo.getText()).toString());
 		    String sql = new StringBuilder("select * from tprg_grupa where  poduzece    = 9999")
			  .append(" and nivo    = ").append(w_nivo.getText()).toString();
	      Statement stmt_read = con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);
	      if (!rs.next()) {
  		     poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Grupamisteriozno nestala!! "));
   		     stmt_read.close();
		     return false;
	      }
	      System.out.println(stmt);
		  stmt.executeUpdate();
		  // Dark green marks success; red is used for the messages that report a problem.
		  poruka.setForeground(Color.green.darker());poruka.setText("Podaci brisani");
          stmt_read.close();
		  return true;
		}
        catch (Exception sqle) {
    	  sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
        }
	}

	/**
	 * args must have at least eight entries: 0 to 6 go into the static fields here and 7 is read
	 * by the constructor.
	 */
	public static void main(String[] args) throws ParseException {
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);
		try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
		// Missing options fall back to the string mujo.
		helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo");
	    acrobatpath = IniXml.opcije.get("acrobatpath","mujo");
		con = IniXml.getConnection();
		JFrame frame = new Po11p01_3(args);
		frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		}
	});
	// pack sizes the frame to its content before it is centred and shown.
	frame.pack();
	Fun.center(frame);
    frame.setVisible(true);
	}
}
