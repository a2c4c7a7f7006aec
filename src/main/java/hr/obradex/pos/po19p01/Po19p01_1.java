/*
 * A Swing form that adds one time interval (code, start time, end time, description) as a row of
 * the tinterval table. The constructor reads settings through IniXml, builds masked input fields
 * and four buttons, and places them with XmFormLayout constraints that refer to the names given in
 * the add calls. OK checks the code with ctrl_flds, runs ins_data inside a manual transaction on
 * the con field, then asks the parent to refresh. Closing the window, which Izlaz also triggers,
 * refreshes the parent as well. Times typed as hh:mm:ss are stored as whole numbers hhmmss.
 */
package hr.obradex.pos.po19p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Po19p01_1 extends MyJFrame {
	
	public String           w_prghelp      = "Po19p01_1";
	public String           helpDirectory  = "";
	public String           databaseDirectory = "";
	public String           sNameOfPdf        = "";
	public String           acrobatpath    = "";
	public String           pdfDirectory   = "";
	
	public String  dbDriver = "";
	public String  dbUrl = "";
	public String  dbUser = "";
	public String  dbPassword = "";
	public Connection con;

	/**
	 * Context values copied by position from the constructor's args, all kept as strings.
	 */
	public String  p_poduzece = "0";
	public String  p_nivo     = "0";
	public String  p_skladiste= "0";
	public String  p_trgovina = "0";
	public String  p_godina   = "0";
	public String  p_status   = "0";
	public String  p_operater = "";
	public String  p_naslov   = "";
	public String  p_grupa    = "";

	
	JLabel poruka;
	Po19p01 parent;
	/**
	 * Holds this window so the anonymous listeners can hide it and post events to it.
	 */
	Po19p01_1 frame;
	String werrmsg = "";

	JFormattedTextField w_sifint;
	JFormattedTextField w_iod;
	JFormattedTextField w_ido;
	JFormattedTextField w_naziv;
	
	/**
	 * args must have at least seven elements, or the assignments below throw
	 * ArrayIndexOutOfBoundsException. The order is poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater.
	 */
	public Po19p01_1(String[] args, Po19p01 prnt)  { 
		setTitle("Unos vremenskih intervala");
		frame  = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		// A failure to load the settings is only printed, and construction continues with the
		// lookups below.
		try {   
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory   =  IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory    =  IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath     =  IniXml.opcije.get("acrobatpath", "nema");
		con             =  IniXml.getConnection();
		
		// Every close refreshes the parent's view. Any exception is swallowed, including the one a
		// null parent would cause.
		addWindowListener(new WindowAdapter()  {
			@Override
            public void windowClosing(WindowEvent e)   {
				try  {
					parent.pomrefresh();
				} catch (Exception ep)  {
				}
			}
		});

	    setSize(550,250);
		Fun.center(this);

		MaskFormatter f_naziv = null;
		MaskFormatter f_iod = null;
		MaskFormatter f_ido = null;
	    // The pattern has no grouping separator, so the field text stays plain digits that
	    // Integer.parseInt in ctrl_flds and ins_data can read.
	    DecimalFormat f_sifgr = new DecimalFormat("###0");
        try {
                // Fifty '*' positions accept any character, matching the length of 50 passed to
                // safeSetString in ins_data.
                f_naziv = new MaskFormatter("**************************************************");
                f_iod = new MaskFormatter("##:##:##");
                // The placeholder is ':' so an untouched position keeps the separator look. Each
                // time field has its own formatter.
                f_iod.setPlaceholderCharacter(':');
                f_ido = new MaskFormatter("##:##:##");
                f_ido.setPlaceholderCharacter(':');
        } catch (ParseException pe) {
        }
        w_sifint = new JFormattedTextField(f_sifgr);
        w_iod = new JFormattedTextField(f_iod);
        w_ido = new JFormattedTextField(f_ido);
        w_naziv = new JFormattedTextField(f_naziv);
        
        // A code of 0 means "not entered", which ctrl_flds rejects.
        w_sifint.setValue(new Integer(0));
        w_iod.setValue(new String("00:00:00"));
        w_ido.setValue(new String("00:00:00"));
        w_naziv.setValue(new String (" "));

		// 0x4 is SwingConstants.RIGHT, so the number is right-aligned.
		w_sifint.setHorizontalAlignment(0x4);
		
		JLabel l_sifint = new JLabel("Šifra intervala");
		JLabel l_iod    = new JLabel("Početak");
		JLabel l_ido    = new JLabel("Kraj");
		JLabel l_naziv  = new JLabel("Opis");

		w_sifint.setToolTipText("Šifra intervala");
		w_iod.setToolTipText("Početak");
		w_ido.setToolTipText("Kraj");
		w_naziv.setToolTipText("Opis");
		
		w_sifint.setColumns(3);
		w_iod.setColumns(6);
		w_ido.setColumns(6);
		w_naziv.setColumns(30);


		w_sifint.requestFocusInWindow();

		poruka = new JLabel (" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (ctrl_flds()) {
          try {
                // Auto-commit is turned off so the insert is committed explicitly. ins_data
                // catches its own exceptions, so this commit also runs after a duplicate or a
                // failed insert.
                con = IniXml.getConnection();
                con.setAutoCommit(false);
                ins_data();
                con.commit();
          } catch (Exception sqle) {
                  try {
                          con.rollback();
                          con.setAutoCommit(true);
                          System.out.println("rollback");
                          Fun.ErrDialog(null,sqle.getLocalizedMessage());
                  } catch (Exception e1) {
                  }
          }
          // Auto-commit is restored on every path, so later users of the connection get the
          // default mode back.
          try {
                  con.setAutoCommit(true);
          } catch (Exception e1) {}
          
          // The parent is refreshed after every OK that passes ctrl_flds, whether or not a row was
          // added.
          try {
            parent.pomrefresh();
          } catch (Exception ep) {
          }


        }
      }
    });
	wcancel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    wizlaz.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The window is hidden first. Posting WINDOW_CLOSING then runs the windowClosing listener
        // above, which refreshes the parent.
        SwingUtilities.invokeLater(new Runnable() {

          @Override
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));

          }
        });

      }
    });

    whelp.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        // When the setting is missing, helpDirectory holds "nema" and the path becomes
        // nema/Po19p01_1.pdf.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

		JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

	    // Each name on the left must match a key passed to textControlsPane.add. The buttons are
	    // placed from the bottom up, with wcancel's right edge set next to the form's centre.
	    String [] constraints = {
	    		"l_sifint.top=form.top+20",
	    		"l_sifint.left=form.left+20",
	    		"w_sifint.vcenter=l_sifint.vcenter",
	    		"w_sifint.left=form.left+120",

	    		"l_iod.top=l_sifint.bottom+15",
	    		"l_iod.left=form.left+20",
	    		"w_iod.vcenter=l_iod.vcenter",
	    		"w_iod.left=form.left+120",
	    		
	    		"l_ido.top=l_iod.bottom+15",
	    		"l_ido.left=form.left+20",
	    		"w_ido.vcenter=l_ido.vcenter",
	    		"w_ido.left=form.left+120",
	    		
	    		"l_naziv.top=l_ido.bottom+15",
	    		"l_naziv.left=form.left+20",
	    		"w_naziv.vcenter=l_naziv.vcenter",
	    		"w_naziv.left=form.left+120",


	    		"por.bottom=wcancel.top-4",
	    		"por.hcenter=form.hcenter",

                "wok.bottom=form.bottom-8",
                "wok.right=wcancel.left-4",

	    		"wcancel.bottom=wok.bottom",
	    		"wcancel.top=wok.top",
	    		"wcancel.right=form.hcenter-2",
	    		
                "wizlaz.bottom=wok.bottom",
                "wizlaz.top=wok.top",
                "wizlaz.left=wcancel.right+4",
	    		
                "whelp.bottom=wok.bottom",
                "whelp.top=wok.top",
                "whelp.left=wizlaz.right+4",
	    };
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug(false);
	    textControlsPane.setLayout(mfm);
	    textControlsPane.setPreferredSize(new Dimension(300,300));
	    
	    textControlsPane.add("l_sifint",l_sifint);
	    textControlsPane.add("w_sifint",w_sifint);
	    textControlsPane.add("l_iod",l_iod);
	    textControlsPane.add("w_iod",w_iod);
	    textControlsPane.add("l_ido",l_ido);
	    textControlsPane.add("w_ido",w_ido);
	    textControlsPane.add("l_naziv",l_naziv);
	    textControlsPane.add("w_naziv",w_naziv);
	    textControlsPane.add("por",por);
	    textControlsPane.add("wcancel",wcancel);
	    textControlsPane.add("wizlaz",wizlaz);
	    textControlsPane.add("whelp",whelp);
	    textControlsPane.add("wok",wok);
	    setContentPane(textControlsPane);		
	} // Konstruktor
	
	/**
	 * Only the code field is reset. The start time, end time and description keep their last
	 * values.
	 */
	private boolean clear_data ( ) {
        w_sifint.setValue(new Integer(0));
		w_sifint.requestFocusInWindow();
		return true;
	}

	private boolean ctrl_flds() {
		// Only 0 is rejected, so negative codes pass this check. Non-numeric text makes parseInt
		// throw out of the OK handler before any database work starts.
		if (Integer.parseInt(w_sifint.getText().trim())==0) {
			w_sifint.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
		return true;
	}

	/**
	 * Inserts one row into tinterval from the four fields. It returns false both for an existing
	 * code and for any exception. The exception is printed and shown in the message line but not
	 * rethrown, so the caller's commit still runs in both cases and its rollback branch is reached
	 * only by exceptions outside this method.
	 */
	private boolean ins_data()   {
		String sql;
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt
			 = con.prepareStatement("insert into tinterval ( sifint ,  iod    ,  ido    ,  naziv     ) values (?,?,?,?)");
			// The existing-code check runs before any parameter is bound. The statement text is
			// built from the trimmed field text.
			sql = "select * from  tinterval  where   sifint  = "+w_sifint.getText().trim();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			poruka.setForeground(Color.green.darker());
			// Both statements are closed on the duplicate path here. The result set is not closed
			// explicitly.
			if (rs.next() ) {
			    stmt.close();
			    stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra već postoji!");
				return false;
			}

			stmt.setInt  (1,Integer.parseInt(w_sifint.getText().trim()));
			// vrijeme hh:mm:ss se sprema kao broj hhmmss
			String p1 = w_iod.getText().trim();
			int i1 = Integer.parseInt(p1.substring(0,2));
			int i2 = Integer.parseInt(p1.substring(3,5));
			int i3 = Integer.parseInt(p1.substring(6,8));
			int i4 = i1*10000+i2*100+i3;
			stmt.setInt  (2,i4);
			
			// The end time is converted the same way, for example "17:05:00" becomes 170500.
			// Nothing here checks that the end is after the start or that hours and minutes are in
			// range.
			p1 = w_ido.getText().trim();
			i1 = Integer.parseInt(p1.substring(0,2));
			i2 = Integer.parseInt(p1.substring(3,5));
			i3 = Integer.parseInt(p1.substring(6,8));
			i4 = i1*10000+i2*100+i3;
			stmt.setInt  (3,i4);
			
			// 50 is passed as the length, the same as the description mask's width.
			Fun.safeSetString(stmt,4,w_naziv.getText().trim(),50);

			stmt.executeUpdate();
			stmt.close();
			stmt_read.close();
			// The code is reset after a successful insert, so pressing OK again gives the "must
			// enter a code" message instead of a duplicate-code message.
			clear_data();
			poruka.setText("Podaci dodani");
			return true;
		} catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrSound();
			poruka.setForeground(Color.red);
			poruka.setText("Greška: " + sqle.getLocalizedMessage());
		return false;
		}
	} // ins_data()	
	
    /**
     * This is called with the parent frame as well. Because it takes two parameters, the JVM
     * cannot use it as a program entry point.
     */
    public static void main(String[]args,Po19p01 prnt) {
        Po19p01_1 frm = new Po19p01_1(args,prnt);
        
        frm.setVisible(true);
    }
}
