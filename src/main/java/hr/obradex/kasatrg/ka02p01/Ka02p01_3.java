/*
 * Shows one row of the k_tauthor table, found by company number args[7] and user name args[8], in
 * a read-only form, and deletes that row when the "Brisati" button is pressed. The constructor
 * copies args[0] to args[6] into the p_ fields, reads the row through the shared static connection
 * and fills the fields. It also builds the layout and wires the buttons. On a click, a permission
 * check compares the shown user and level with p_operater and p_nivo. Then ctrl_poduzece and
 * ctrl_nivo validate the fields, del_prg runs the DELETE, and the parent window is asked to
 * refresh.
 */
package hr.obradex.kasatrg.ka02p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ka02p01_3 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Integer formatter without grouping, shared by the four numeric fields. Without grouping,
	 * company 1234 shows as "1234" rather than with a separator, so its text can be parsed back
	 * and placed into SQL.
	 */
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Ka02p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";

	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Static, so it is shared by every instance. It is reassigned from IniXml.getConnection() in
	 * the constructor twice and again in del_prg.
	 */
	public static Connection con;
	

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_poduzece,w_kor_ime,w_pass,w_ime,w_nivo,w_skladiste,w_trgovina;
	
    /**
     * Filled from args[0] to args[6]. In this class only p_operater and p_nivo are read
     * afterwards, by the permission check on the delete button.
     */
    public String 	p_poduzece="0",
					p_nivo="0",
					p_skladiste="0",
					p_trgovina="0",
					p_godina="0",
					p_status="0",
					p_operater="";
    Ka02p01_3 f1;
    Ka02p01 parent=null;

	/**
	 * args must hold at least nine entries (indexes 0 to 8), and prnt may be null.
	 */
	public Ka02p01_3(String[] args, Ka02p01 prnt ) {

		super();

		setTitle("Brisanje operatera  na blagajni");
		parent = prnt;
		f1 = this;
		f1.setSize(550, 240);
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		con = IniXml.getConnection();
		
		
		f1.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		w_poduzece = new JFormattedTextField( cijeli_brojevi );		
		w_kor_ime = new JFormattedTextField();
		w_pass = new JFormattedTextField();
		w_ime = new JFormattedTextField();
		w_nivo = new JFormattedTextField( cijeli_brojevi );		
		w_skladiste = new JFormattedTextField( cijeli_brojevi );		
		w_trgovina = new JFormattedTextField( cijeli_brojevi );		

		JLabel 	w_poduzeceLabel = new JLabel(Fun.Convert("Poduze}e : ")),
				w_kor_imeLabel = new JLabel(Fun.Convert("Korisni\u010dko ime : ")),
				w_passLabel = new JLabel("Lozinka : "),
				w_imeLabel = new JLabel("Ime korisnika : "),
				w_nivoLabel = new JLabel("Nivo operatera: "),
				w_skladisteLabel = new JLabel(Fun.Convert("Blagajna  : ")),
				w_trgovinaLabel = new JLabel("Trgovina  : ");
				

		w_poduzeceLabel.setLabelFor(w_poduzece);
		w_kor_imeLabel.setLabelFor(w_kor_ime);
		w_passLabel.setLabelFor(w_pass);
		w_imeLabel.setLabelFor(w_ime);
		w_nivoLabel.setLabelFor(w_nivo);
		w_skladisteLabel.setLabelFor(w_skladiste);
		w_trgovinaLabel.setLabelFor(w_trgovina);
		
		w_poduzece.setToolTipText("Poduzece za koje se unose podaci");
		w_kor_ime.setToolTipText(Fun.Convert("Korisni~ko ime"));
		w_pass.setToolTipText("Lozinka ");
		w_ime.setToolTipText("Ime operatera");
		w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9");
		w_skladiste.setToolTipText(Fun.Convert("Blagajna  s kojim radi operater"));
		w_trgovina.setToolTipText(Fun.Convert("Trgovina s kojim radi operater"));

		// This parse is outside any try, so a non-numeric args[7] makes the constructor throw
		// before the form is built.
		w_poduzece.setValue(new Integer(Integer.parseInt( args[7])));
		w_kor_ime.setValue(args[8]);
		       
		try{
			con = IniXml.getConnection();

			
			// The company is turned back into an int and concatenated into the SQL text, while the
			// user name is bound as a parameter.
			int wpom=Integer.parseInt(w_poduzece.getText());

			String sql="select * from k_tauthor where poduzece = "+
						wpom+" and kor_ime = ?";
			System.out.println(sql);
			System.out.println(con);
			PreparedStatement	stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_kor_ime.getText());
			ResultSet		rs = stmt_read.executeQuery();


			// Columns are read by position: 4 name, 5 level, 6 till, 7 shop. A non-integer in 5 to
			// 7 jumps to the catch, which shows the error on the form.
			if (rs.next())	{ 
				// The password column is not read; the form always shows this fixed mask.
				w_pass.setValue("***************");
				w_ime.setValue(rs.getString(4).trim());
				w_nivo.setValue(new Integer(Integer.parseInt( rs.getString(5))));
				w_skladiste.setValue(new Integer(Integer.parseInt( rs.getString(6))));
				w_trgovina.setValue(new Integer(Integer.parseInt( rs.getString(7))));
			}else {
				// When no row matches, only company and user name are filled and the message is
				// shown in poruka once it is created below.
				werrmsg = Fun.Convert("Podaci misteriozno nestali operater "+w_kor_ime.getText().trim()+" ne postoji !");
			}
			rs.close();
			stmt_read.close();

		}catch (Exception sqle) 
    	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Fields set before the failing column keep their values, so the form can show a
			// partly loaded row together with this message.
			werrmsg = Fun.Convert("Gre{ka kod ~itanja podataka: ") + sqle.getMessage();
		}
				
		w_poduzeceLabel.setDisplayedMnemonic('P');


		w_poduzece.setColumns(5);
		w_kor_ime.setColumns(25);
		w_pass.setColumns(25);
		w_ime.setColumns(25);
		w_nivo.setColumns(2);
		w_skladiste.setColumns(5);
		w_trgovina.setColumns(5);

		// Every field is read-only, so the checks run on delete see only the values loaded from
		// the row.
		w_poduzece.setEditable(false);
		w_kor_ime.setEditable(false);
		w_pass.setEditable(false);
		w_ime.setEditable(false);
		w_nivo.setEditable(false);
		w_skladiste.setEditable(false);
		w_trgovina.setEditable(false);

		// Definiranje labele u kojoj se ispisuje poruka o grešci
		poruka = new JLabel(werrmsg.length() == 0 ? " " : werrmsg);
		// A single space rather than an empty string keeps the label's height, so the layout does
		// not jump when a message appears later.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));



		// Definiranje temeljnog panela za unos
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.EAST;

		// Postavljenje labela

		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzeceLabel, c);
		textControlsPane.add(w_poduzeceLabel);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kor_imeLabel, c);
		textControlsPane.add(w_kor_imeLabel);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_passLabel, c);
		textControlsPane.add(w_passLabel);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_imeLabel, c);
		textControlsPane.add(w_imeLabel);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nivoLabel, c);
		textControlsPane.add(w_nivoLabel);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_skladisteLabel, c);
		textControlsPane.add(w_skladisteLabel);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_trgovinaLabel, c);
		textControlsPane.add(w_trgovinaLabel);

		
		
		c.anchor = GridBagConstraints.WEST;  // Postavljanje editora      		
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kor_ime, c);
		textControlsPane.add(w_kor_ime);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pass, c);
		textControlsPane.add(w_pass);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ime, c);
		textControlsPane.add(w_ime);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nivo, c);
		textControlsPane.add(w_nivo);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_skladiste, c);
		textControlsPane.add(w_skladiste);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_trgovina, c);
		textControlsPane.add(w_trgovina);
		
		
		

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Rows 7 to 13 hold nothing and take no space in GridBagLayout, so the message sits
		// directly under the last field.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);


		// Definiranje temeljnog panela za gumbe
		JPanel p = new JPanel();

		JButton wok = new JButton("Brisati");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_B);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Definiranje akcije na gumbu OK		
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				System.out.println(w_kor_ime.getText().trim().compareTo(p_operater.trim()) == 0);
				System.out.println(Integer.parseInt(p_nivo));
				// Deleting someone else needs a level not below the caller's. For example, with
				// p_nivo "3", operator op1 viewing op2 at level 2 gives 2 < 3, so the delete is
				// refused and the button is disabled. At level 5 the delete goes ahead. Deleting
				// one's own user name always passes this check.
				if(w_kor_ime.getText().trim().compareTo(p_operater.trim()) != 0 &&
					Integer.parseInt(w_nivo.getText()) < Integer.parseInt(p_nivo)){
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci van ovlaštenja za brisanje !"));
					wok.setEnabled(false);
				}else if (ctrl_poduzece() & ctrl_nivo() ) 
				{
					// The & in the condition above does not short-circuit, so both validators run.
					// If both fail, the text from ctrl_nivo is the one left in poruka and focus
					// ends on the level field.
					if (!del_prg()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Podaci nisu brisani !"));
						return;
					}
					// The refresh happens only after del_prg reports success and is skipped when
					// the form was opened without a parent.
					if(parent != null )
					parent.ka02p01_refres();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci brisani !"));
					// wok is local to the constructor and nothing re-enables it, so after a
					// success or a refusal the window cannot delete again.
					wok.setEnabled(false);
				} 
			}
		});
		// Definiranje akcija na gumbu 
		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
			}
		});
				

		// Definiranje akcija na gumbu Help
		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				// Builds the help path from helpDirectory and w_prghelp, e.g. helpDirectory
				// "/help" gives "/help/Ka02p01_3.pdf".
				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});






		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Creates the GUI
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

		Fun.center(this);  // Pomoćna metoda pozicionira formu na sredinu ekrana

	}

	/**
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

	}	

	/**
	 * Accepts company text of one to four characters. Empty text or five or more characters set
	 * the message, move focus here and return false.
	 */
	private boolean ctrl_poduzece() {
		// provjera prvog podatka na formi
		if (w_poduzece.getText().trim().length() == 0 ) {
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("Unos poduzece obavezan"));
			return false;
		} if (w_poduzece.getText().trim().length() > 4 ) {
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
			return false;
		}
		return true;
	}

	/**
	 * The level must be exactly one character, so "10" is rejected. On failure it sets the message
	 * in red and moves focus here.
	 */
	private boolean ctrl_nivo() {
		if (w_nivo.getText().trim().length() == 0 ) {
			w_nivo.requestFocus();
			poruka.setForeground (Color.red);
			poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
			return false;
		} if (w_nivo.getText().trim().length() > 1 ) {
			w_nivo.requestFocus();
			poruka.setForeground (Color.red);
			poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
			return false;
		}
		return true;
	}

	/**
	 * Brisanje operatera iz tabele k_tauthor.
	 */
	private boolean del_prg() {

		// Returns true as soon as executeUpdate completes, whatever number of rows it removed. Any
		// exception returns false, which makes the caller show the failure message. The user name
		// is trimmed here, while the read in the constructor binds the untrimmed text.
		try {
            con = IniXml.getConnection();

			PreparedStatement stmt;
			// Brisanje
			stmt = con.prepareStatement(
					"delete from "+" k_tauthor where poduzece= "+w_poduzece.getText()+" and "+
					" kor_ime = ?");
			stmt.setString(1, w_kor_ime.getText().trim());
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}


	}


	/**
	 * Takes a second parameter, so the JVM does not use it as an entry point. Other code calls it
	 * to create and show the form.
	 */
	public static void main(String[] args, Ka02p01 prnt) {
		Ka02p01_3 tf = new Ka02p01_3(args, prnt);
		tf.setVisible(true);
	}


}
