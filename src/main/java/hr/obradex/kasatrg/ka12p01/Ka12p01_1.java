/*
 * Maintains which programs belong to a program group for poduzece 9999, using two tables in one
 * Swing window. The left table lists every program in k_tprg and the right table lists the
 * programs that tprg_stavka holds for the group number typed into w_nivo. ctrl_all checks that
 * group against tprg_grupa and then locks the group field. The "==>" button and a double-click
 * insert the selected left rows into tprg_stavka, the delete button removes the selected right
 * rows, and each change is followed by refresh1, which rewrites the right table in place. All
 * handlers share con, w_nivo, the message label poruka and the row count wbrojac, which sizes both
 * tables.
 */
package hr.obradex.kasatrg.ka12p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg_grupa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Session values from args, the ini options, the group field and both tables are instance fields,
 * so every listener created in the constructor reads and writes the same state.
 */
public class Ka12p01_1 extends MyJFrame implements ActionListener  {
	
	private static final long serialVersionUID = 1L;
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf",
	 * so a helpDirectory of "/h" opens "/h/Ka12p01_1.pdf".
	 */
	public String w_prghelp ="Ka12p01_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Reassigned from IniXml.getConnection() in nearly every method; the insert and delete
	 * handlers switch autocommit off and on around their helper calls.
	 */
	public Connection con;
	/**
	 * These session values are copied from args[0] through args[6] in the constructor and passed
	 * on unchanged to the print program.
	 */
	public  String p_poduzece = "0";
	public  String p_nivo = "0";
	public  String p_skladiste = "0";
	public  String p_trgovina = "0";
	public  String p_godina = "0";
	public  String p_status = "0";
	public  String p_operater = "";
	public  int    p_shema = 0 ;
	public  int    w_stavka = 0;
	public  int      wmjezad = 0;
	public  int      w_konto8 = 0 ;
	public  String   w_konto_naziv = "" ;
	JLabel         poruka;
	JLabel         linija;
	JLabel         linija1;
	public String werrmsg ="";
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_nivo;
	public JFrame frame;
	public Tprg_grupa_Combo Cprg;
	Ka12p01_1 f1;
	private JTable jt;
	private JTable jt1;
	/**
	 * Row count of k_tprg for poduzece 9999, set by getFileStats and getFileStats1. It sizes both
	 * table models and bounds refresh1's blanking loop; the starting value 999 stays only if the
	 * count query returns no row.
	 */
	public int      wbrojac=999;
	public int w_broj_stavke=0;
	public int i_ozv=0;
	public int   insert_brojobr = 0;
	public int w_ispravak=0;
	/**
	 * Blank final, assigned once further down in the constructor; the table's double-click
	 * listener reads it only when a click happens, which is after construction has finished.
	 */
	final JButton wok;
	/**
	 * JTable takes its column count from this array, so the tables show two columns even though
	 * their data rows are eight wide.
	 */
	String[] titles = {"Prg",
			           "Opis"};
	String[] titles1 = {"Prg",
			           "Opis"};
    /**
     * args must hold at least seven entries, or the copies below throw
     * ArrayIndexOutOfBoundsException before any window is built.
     */
    public Ka12p01_1(String[] args) throws ParseException {	
		setTitle( Fun.Convert("Odr\u017eavanje grupa programa")  );

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
        f1 = this;
		System.out.println("p_shema="+p_shema);
		// A failure to read the ini file is only printed; construction still goes on to the option
		// lookups and the connection request.
		try{
				IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory  = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath  = IniXml.opcije.get("acrobatpath", "mujo");
		con = IniXml.getConnection();
		//--------------------------------//
		
		setSize(800, 600);
		Fun.center(this);
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
	
		
		// Patterns with no grouping separator, so a company of 9999 displays as "9999" and not
		// "9,999".
		DecimalFormat f_poduzece = new DecimalFormat("###0");
		DecimalFormat f_nivo = new DecimalFormat("#0");
	
		
				
		w_poduzece	= new JFormattedTextField(f_poduzece);
		w_nivo		= new JFormattedTextField(f_nivo);
		
		
		// The company is fixed at 9999 and set read-only below, which matches the poduzece = 9999
		// constant used in every query of this class.
		w_poduzece.setValue(new Integer(9999));
		w_nivo.setValue(new Integer(0));		
		// The combo receives the w_nivo field; ctrl_all later disables the combo's first child
		// component once a group is accepted.
		Cprg=new Tprg_grupa_Combo(w_nivo,15,p_poduzece);
		
		JLabel  l_poduzece   		= new JLabel( Fun.Convert("Poduzeće")  );
		JLabel  l_nivo   			= new JLabel( Fun.Convert("Šifra grupe ")  );
		JLabel  l_lab1               = new JLabel( Fun.Convert("S V I     P R O G R A M I ") );
		JLabel  l_lab2               = new JLabel( Fun.Convert("P R O G R A M I   U   G R U P I") );

		l_poduzece.setLabelFor(w_poduzece);
		l_nivo.setLabelFor(w_nivo);
		
		w_poduzece.setToolTipText(Fun.Convert("Poduzeće"));
		w_nivo.setToolTipText(Fun.Convert("Šifra grupe programa na kojoj tadimo"));
		w_poduzece.setValue(new Integer(9999));
		w_nivo.setValue(new Integer(0));
		w_poduzece.setEditable(false);
		w_poduzece.setColumns(2);
		w_nivo.setColumns(2);
		//------------------------------------------------------------//
		poruka				=new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		linija				=new JLabel("_______________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());
		linija1			=new JLabel("_______________________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());
		
		// Loaded before jt is built, because the table model is created from this array; each row
		// holds prg in column 0 and opis_programa in column 1.
		Object[][] stats = getFileStats();
		// cells are never editable; an edit attempt validates the selected group first
		jt = new JTable(stats, titles) {
						     // JTable calls this on an edit gesture such as a double-click. While
						     // the group is still unconfirmed it runs ctrl_all, and on success
						     // refresh1 loads the group's programs into the right table, so the
						     // first click on a row also confirms the group.
						     public boolean isCellEditable(int rowIndex, int mColIndex)   {
									  if (w_nivo.isEditable())
									  {
										  if (ctrl_all())   {
												 refresh1();
												poruka.setText( " ");
										  } else
									      w_nivo.requestFocus();
									  }
 							        return false;
						        }
				};
		// A double-click runs the "==>" button, adding the selected left rows to the group.
		jt.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					if(e.getClickCount() > 1){
						wok.doClick();
					}
				}
		});
		
		// With auto-resize off the columns keep their 120 + 300 = 420 pixel widths. In a scroll
		// pane that layout makes 350 wide, this needs horizontal scrolling instead of squeezing
		// the columns.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(221, 255, 242));
		jt.setColumnSelectionAllowed(false);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
			 // One renderer instance is shared by all header columns of this table.
			 MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			 Enumeration columns = jt.getColumnModel().getColumns();
			 while (columns.hasMoreElements()) {
			     ((TableColumn)columns.nextElement())
			         .setHeaderRenderer(h_renderer);
			 }
        jt.getColumnModel().getColumn(0).setPreferredWidth(120);
       jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		
		
             final DefaultTableCellRenderer right  = new DefaultTableCellRenderer();
             right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
             final DefaultTableCellRenderer left   = new DefaultTableCellRenderer();
             right.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
             final DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
             centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

               TableColumn c0 = jt.getColumnModel().getColumn(0);
               c0.setCellRenderer(right);

               TableColumn c1 = jt.getColumnModel().getColumn(1);
               c1.setCellRenderer(left);
		// /-------------------------------------------------------/
		
		final JScrollPane jsp = new JScrollPane(jt);
		// Built while w_nivo still holds 0, so it reads group 0. Its row count comes from the full
		// program list, which lets refresh1 write any group into existing rows without adding
		// rows.
		Object[][] stats1 = getFileStats1();
		// Same edit-gesture rule as the left table: until the group is locked, a click on the
		// right table also confirms it and reloads the right side.
		jt1 = new JTable(stats1, titles1) {
						     public boolean isCellEditable(int rowIndex, int mColIndex)   {
						    	  if (w_nivo.isEditable())
								  {
									  if (ctrl_all())
									  { refresh1();
									  poruka.setText( " ");
									  }
									  else
									      w_nivo.requestFocus();
								  }
									
 						        return false;
						        }
				}; 
		jt1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt1.setSelectionBackground(new Color(221, 255, 242));
		jt1.setColumnSelectionAllowed(false);
		Font pomfont1 = new Font("Dialog", Font.BOLD, 15);
		jt1.getTableHeader().setFont(pomfont1);
			 MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();
			 Enumeration columns1 = jt1.getColumnModel().getColumns();
			 while (columns1.hasMoreElements()) {
			     ((TableColumn)columns1.nextElement())
			         .setHeaderRenderer(h_renderer1);
			 }
        jt1.getColumnModel().getColumn(0).setPreferredWidth(120);
       jt1.getColumnModel().getColumn(1).setPreferredWidth(300);
            final DefaultTableCellRenderer right1  = new DefaultTableCellRenderer();
            right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
             final DefaultTableCellRenderer left1   = new DefaultTableCellRenderer();
            right.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
            final DefaultTableCellRenderer centar1 = new DefaultTableCellRenderer();
            centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
     
              TableColumn c0_1 = jt1.getColumnModel().getColumn(0);
              c0_1.setCellRenderer(right1);

              TableColumn c1_1 = jt1.getColumnModel().getColumn(1);
              c1_1.setCellRenderer(left1);

		final JScrollPane jsp1 = new JScrollPane(jt1);

		//--------------------------------------------------------------------//
		
		Cprg.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e) {
				if (!ctrl_all())
				   w_nivo.requestFocus();
			}
			});
		
		JPanel textControlsPane = new JPanel();
		//---------------------------------------------- buttons -------------------------------------
		 wok					= new JButton("==>");
		 JButton wispravak		= new JButton("Ispravak");
		 JButton wbrisanje		= new JButton("Brisanje");
		 JButton wstavka		= new JButton("Stavka");
		 JButton wstampa		= new JButton("Štampa");
		 JButton wcancel		= new JButton( Fun.Convert("Clear")  );
		 JButton whelp			= new JButton( Fun.Convert("Pomo}")  );
		 JButton wtest			= new JButton( Fun.Convert("Test")  );
		 JButton wkopiraj		= new JButton( Fun.Convert("Kopiraj iz")  );

		 // Alt+letter shortcuts for the buttons.
		 wok.setMnemonic(KeyEvent.VK_O);		 
		 wispravak.setMnemonic(KeyEvent.VK_I);
		 wbrisanje.setMnemonic(KeyEvent.VK_B);
		 wstampa.setMnemonic(KeyEvent.VK_P);
		 wcancel.setMnemonic(KeyEvent.VK_C);
		 whelp.setMnemonic(KeyEvent.VK_H);
		 wtest.setMnemonic(KeyEvent.VK_T);
		 wkopiraj.setMnemonic(KeyEvent.VK_K);
		 
		 // adds the programs selected on the left into the group
		 wok.addActionListener  (
				 new ActionListener()  {
				 // The flow is: validate the group, switch autocommit off, insert the selected
				 // rows, commit, then reload the right table. If ins_data returns false, the
				 // thrown exception leads to a rollback and an error dialog. The try below
				 // restores autocommit on both paths.
				 public void actionPerformed(ActionEvent e)   {
					 poruka.setText(" ");
					 if (ctrl_all()) {
					 poruka.setText(" ");
					 try     {
				           // Each helper reassigns con from IniXml.getConnection(), so this commit
				           // or rollback covers their inserts only when that call returns this
				           // same connection.
				           con = IniXml.getConnection();
				          con.setAutoCommit(false);
					 if (!ins_data()) {
						 	throw new Exception(" Greska kod dodavanja  !!"); 
						    }
						con.commit();
						refresh1();
					 }
					 catch(   Exception sqle)   {
					           try {
								con.rollback();
							    con.setAutoCommit(true);
							    System.out.println("rollback");
						           Fun.ErrDialog(null, sqle.getLocalizedMessage());
							} catch (Exception e1) {
							}

					           System.out.println("-------izlazima");
					 }
					 try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				 }
				 }
		 }
		 );
		 
		 
		 wispravak.addActionListener  (
				 new ActionListener()  {
				 public void actionPerformed(ActionEvent e)   {
						 poruka.setText(" ");
						 int  wredselect = jt.getSelectedRow();
				 }
		 }
		 );

		 // removes the programs selected on the right from the group
		 wbrisanje.addActionListener  (
				 new ActionListener()  {
				 // Deletion needs a valid group and a yes answer; brisi_stavku, the commit and
				 // refresh1 then run inside one transaction. Errors roll back and show a dialog,
				 // and autocommit is restored afterwards.
				 public void actionPerformed(ActionEvent e)   {
					 poruka.setText(" ");
					 try   {
						 if (ctrl_all())
						 {
						  	 // Only a true result from the yes/no dialog continues; otherwise
						  	 // nothing is deleted and no transaction is opened.
						  	 if ( Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati selektirane stavke   !!! ") ) ) {
						  		try	{
						     	con.setAutoCommit(false);
						     	if (!brisi_stavku())  throw new Exception(" Greska kod brisanje  !!");
						    	con.commit();
						    	refresh1();
						  		}
								 catch(   Exception sqle)   {
							           try {
										con.rollback();
									    con.setAutoCommit(true);
									    System.out.println("rollback");
								           Fun.ErrDialog(null, sqle.getLocalizedMessage());
									} catch (Exception e1) {
									}

							           System.out.println("-------izlazima");
								 }
								 try {
									con.setAutoCommit(true);
								} catch (Exception e1) {
								}
						     	}

						 }   } catch(   Exception ep) {
					     ep.printStackTrace();
						 }
				 }
		 }
		 );

		 wstampa.addActionListener( new ActionListener()  {
			 public void actionPerformed(ActionEvent event)   {
		          // Thirteen parameters go to the print program. Slots 0 to 5 are the session
		          // values, slot 6 ends up holding p_operater because the assignment inside the
		          // try overwrites the earlier literal, and slot 7 is the current group text.
		          String[] par={"","","","","","","","","","","","",""};
		   	      par[0]=p_poduzece;
		   	      par[1]=p_nivo;
		   	      par[2]=p_skladiste;
		   	      par[3]=p_trgovina;
		   	      par[4]=p_godina;
		   	      par[5]=p_status;
		   	      par[6]="Ka12p01_5";
			      try {
			    	  par[6]=p_operater;
			    	  par[7]=w_nivo.getText(); 
							 		
						// The print program runs through its main method in this same JVM; any
						// exception it throws is caught and printed below.
						Ka12p01_5 myprg = new Ka12p01_5();

						myprg.main(par);
			    	    
						poruka.setForeground(java.awt.Color.green.darker());
			           poruka.setText(Fun.Convert(" "));

			      } catch(   Exception ep) {
			      	ep.printStackTrace ();
					  
				  }

				
			 }
	 }
	 );		
		 

		 wcancel.addActionListener(   new ActionListener()  {
			 public void actionPerformed(ActionEvent e)   {
			 }
		 }
		 );

		 whelp.addActionListener  (
				 new ActionListener()  {
				 public void actionPerformed(ActionEvent event)   {
		            // Single-element argument array holding the full PDF path handed to Fun.run.
		            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		            try {
						Fun.run(ppp);
					} catch(   Exception e) {e.printStackTrace ();}
				 }
	   }
		 );

		// One-row strip holding the message label, placed above the bottom buttons by the layout
		// constraints.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout() );
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
		
	    // Each name in these rules must match a key passed to textControlsPane.add below. The two
	    // lists are 350 wide each, one on the left edge and one on the right, with wok 20 pixels
	    // right of the left list and 200 below its top. Both lists stretch down to 10 pixels above
	    // the message strip.
	    String constraints[]  = {
	    		                 "l_nivo.top=form.top+15",
	    		                 "l_nivo.left=linija.left",
	    		                 "w_nivo.top=l_nivo.top",
	    		                 "w_nivo.left=l_nivo.right+20",
	    		                 
	    		                 "Cprg.top=l_nivo.top",
	    		                 "Cprg.left=w_nivo.right+20",
	    		                 "Cprg.right=Cprg.left+200",
       
	    		                 "linija.top=l_nivo.bottom+10",
	    		                 "linija.hcenter=form.hcenter",
	    		                 "l_lab1.top=linija.bottom+10",
	    		                 "l_lab1.left=jsp.left+100",
	    		                 "l_lab2.top=linija.bottom+10",
	    		                 "l_lab2.left=jsp1.left+100",

	    		                 "jsp.top=linija.bottom+30",
	    		                 "jsp.left=form.left",
	    		                 "jsp.right=jsp.left+350",
	    	                     "jsp.bottom=por.top-10",

	    	                     "jsp1.top=linija.bottom+30",
	    		                 "jsp1.left=form.right-350",
	    		                 "jsp1.right=form.right",
	    	                     "jsp1.bottom=por.top-10",
	    	                     
	    	                     "wok.top=jsp.top+200",
	    	                     "wok.left=jsp.right+20",
	    	                     
	                             "por.bottom=wcancel.top-4",
	     	                     "por.hcenter=form.hcenter",

	     	                     "wbrisanje.bottom=form.bottom-8",
	     	                     "wbrisanje.left=form.left+250",
	    	                     "wstampa.bottom=form.bottom-8",
	    	                     "wstampa.left=wbrisanje.right+4",
	    	                     "wcancel.bottom=form.bottom-8",
	    	                     "wcancel.left=wstampa.right+4",
	    	                     "whelp.bottom=wcancel.bottom",
	    	                     "whelp.left=wcancel.right+4",
	    		                 };

		
		
	    // The form layout places components from the constraint strings; debug output is switched
	    // off.
	    XmFormLayout mfm = new XmFormLayout(constraints);
		    mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));


		// The string keys tie each component to the constraint names above.
		textControlsPane.add("l_nivo",l_nivo);
		textControlsPane.add("w_nivo",w_nivo);
		textControlsPane.add("Cprg",Cprg);
		textControlsPane.add("linija",linija);
		textControlsPane.add("l_lab1",l_lab1);
		textControlsPane.add("l_lab2",l_lab2);
		textControlsPane.add("jsp",jsp);
		textControlsPane.add("jsp1",jsp1);
		
		
		textControlsPane.add("por",por);
		
		
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wbrisanje",wbrisanje);
		setContentPane(textControlsPane);
		//-------------------------------------------------------------------------//


	}


		public void actionPerformed(ActionEvent e)   {
	 	      
		}
		// checks that a group is entered and exists; on success locks the group selection
		private boolean ctrl_all()
		{
			 
			// The parse sits before the try, so empty or non-numeric text throws
			// NumberFormatException to the caller instead of returning false. A value of 0 counts
			// as no group chosen.
			if (Integer.parseInt(w_nivo.getText().trim())==0) {
				   w_nivo.requestFocus();
			       poruka.setForeground(java.awt.Color.red);
			       poruka.setText(Fun.Convert("Unos grupe programa je obavezan !!!! ")); return false;}

			try {
				con = IniXml.getConnection();
		         // Only the existence of a tprg_grupa row for this group number matters; its
		         // columns are not read.
		         String sql = 
   				"select * from tprg_grupa "+
		         "where       poduzece = 9999 "+
		         "and  nivo     = ?";
							
		          System.out.println(sql); 
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_nivo.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next())
				{
					// Locking the field and the combo fixes the group for the rest of the session.
					// After this, isCellEditable no longer calls ctrl_all, but the buttons still
					// re-check the group on each press.
					w_nivo.setEditable(false);
					Cprg.getComponent(0).setEnabled(false);
		            stmt_read.close();
				    rs.close();
					return true;
				}else
				{
					w_nivo.requestFocus();
				       poruka.setForeground(java.awt.Color.red);
				       poruka.setText(Fun.Convert("Prvo prijavi grupe programa !!!! ")); 
			        stmt_read.close();
		            rs.close();

					return false;
				}
				
			}
			 catch(   Exception sqle){
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			 return false;
			 }
		}
		/**
		 * Inserts each selected left row in turn and stops at the first failure. An empty
		 * selection returns true, so the caller commits nothing and just refreshes.
		 */
		private boolean ins_data()
		{
			   try
				{
				  int[] p_selektirani=jt.getSelectedRows(); 
				  int i=0;
				  int i_end=p_selektirani.length;
				  if (i_end==0) return true;
				  // With rows 2 and 5 selected, ins_data1 runs for row 2 and then for row 5, each
				  // time taking prg and description from the table cells.
				  for (i=0;i<i_end;i++)
				 	{ int yk=p_selektirani[i];
				   
					// A failed insert returns false, so the caller rolls back the others.
					if (!ins_data1( jt.getValueAt(yk,0).toString(),jt.getValueAt(yk,1).toString()))
						return false;
				    } 
			  return true; 

				}
				 catch(   Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
				return false;
				}
		
		}
		// inserts the program into the group unless it is already there
		private boolean ins_data1(String prg, String opis)
		{
			// The lookup compares trimmed values on both sides, so "ABC " and "ABC" count as the
			// same program. A program that is already in the group is skipped and still returns
			// true.
			try
			{
				System.out.println("dodajem polja u tabeli-"+w_broj_stavke);
				w_broj_stavke=0;
	          con = IniXml.getConnection();
	         String sql = 
				"select * from tprg_stavka "+
	         "where         poduzece  =  9999  and   nivo      =   ?" +
	         "  AND   trim(prg) = ?";
			
	          System.out.println("mujo="+sql); 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_nivo.getText().trim()));
			stmt_read.setString(2, prg.trim());
			ResultSet rs = stmt_read.executeQuery();
			// No existing row means the program is not yet in the group, so it is inserted.
			if (!rs.next())
			{
				if (!ins_sat(prg,opis))
					return false;
			}
			System.out.println("zavrsavam insert");
			stmt_read.close();
			return true;
		}
			
		    catch(   Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
				
			 return false;
			 }

		}	
		//.------------------------------------- <ins_sat>	
	private boolean ins_sat(String prg, String opis)
	{
		
	      try{
	     con = IniXml.getConnection();
	     // Stores only company, group and trimmed prg; refresh1 takes the description from k_tprg
	     // through its join.
	     PreparedStatement stmt = con.prepareStatement("insert into tprg_stavka ( poduzece , nivo     , prg       ) values (?,?,?)");                                        
	     stmt.setInt(1,  9999);
	     stmt.setInt(2,  Integer.parseInt(w_nivo.getText().trim()));
	     stmt.setString(3,  prg.trim());
	     stmt.executeUpdate();
	     stmt.close();
	      return true;
	     }
	    catch(   Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		 return false;
		 }
	}	
	private boolean upd_sat(String prg, String opis)
	{
		return   true;
	}		

    
	/**
	 * Works like ins_data but on the selected rows of the right table, taking prg from column 0.
	 * An empty selection returns true and deletes nothing.
	 */
	private boolean brisi_stavku()
		{
			   try
				{
				  int[] p_selektirani=jt1.getSelectedRows(); 
				  int i=0;
				  int i_end=p_selektirani.length;
				  if (i_end==0) return true;
				  for (i=0;i<i_end;i++)
				 	{ int yk=p_selektirani[i];
				   
					del_data1( jt1.getValueAt(yk,0).toString(),jt1.getValueAt(yk,1).toString());
				    } 
			  return true; 

				}
				 catch(   Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
				return false;
				}
		
		}
		/**
		 * Deletes by group and trimmed prg, so one call removes every tprg_stavka row of that
		 * group whose trimmed prg matches. On success it shows the green confirmation message.
		 */
		private boolean del_data1(String prg, String opis)
		{
			     try{
				     con = IniXml.getConnection();
			         PreparedStatement stmt = con.prepareStatement(
			   				"delete from tprg_stavka   "+
					         "where             poduzece  =  9999  and   nivo      =   ?"+
					         "  AND   trim(prg) = ?");
			         stmt.setInt(1, Integer.parseInt(w_nivo.getText().trim()));
			         stmt.setString(2, prg.trim());

			         System.out.println(stmt.toString());              
				     stmt.executeUpdate();
				     stmt.close();
				     poruka.setForeground(java.awt.Color.green.darker());
				      poruka.setText("Podaci brisani");
				      w_ispravak=0;
				       return true;
			        
				     }
				    catch(   Exception sqle) {
						sqle.printStackTrace();
						System.out.println( sqle.getMessage() );
					 return false;
					 }
				
			
		}	
	private boolean citaj_stavku(int p_bst)
	{
		return true;
	}

		// all programs, for the left table
		private Object[][] getFileStats() {
			// Works in two passes: count the programs, allocate a wbrojac-by-8 array, then fill
			// columns 0 and 1 in prg order. A count of 120 gives a 120x8 array whose columns 2 to
			// 7 stay null.
			Object[][] results=null;
		    try {
		    	System.out.println("w_brojac------->>>>"+wbrojac);
				con = IniXml.getConnection();
		        String sql = "select count(*) from k_tprg "+
		                      "where       poduzece = 9999";
		         System.out.println(sql);
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				
				if (rs.next())
				{
					wbrojac=rs.getInt(1);
				}
				 stmt_read.close();
				 rs.close();
		    results=new Object[wbrojac][8]; 
			   int i=0;
				con = IniXml.getConnection();
		        String sql1 = " select  prg , opis_programa "+
		                      "  from k_tprg "+
		                      "where       poduzece = 9999 order by prg ";
		                        
		        System.out.println(sql1);
				Statement stmt_read1 = con.createStatement();
				ResultSet rs1 = stmt_read1.executeQuery(sql1);
					i=0;
				// If the second query returns more rows than were counted, writing results[i]
				// throws ArrayIndexOutOfBoundsException; the catch below then returns the partly
				// filled array.
				while (rs1.next())
				{
					results[i][0] = rs1.getString("prg");
					results[i][1] = (rs1.getString("opis_programa"));
					i++;

				}
				 stmt_read.close();
				 rs.close();
		        return results;

								}
			 catch(   Exception sqle){
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			 }

			return results;
		}	
		
		
		// programs in the current group, for the right table
		private Object[][] getFileStats1() {
			Object[][] results=null;
		    try {
				con = IniXml.getConnection();
		        String sql = "select count(*) from k_tprg "+
		                      "where       poduzece = 9999";
		         System.out.println(sql);
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				
				if (rs.next())
				{
					wbrojac=rs.getInt(1);
				}
				 stmt_read.close();
				 rs.close();
		    // Rows are sized from the full program count and not from this group's size, so the
		    // right table has as many rows as the left.
		    results=new Object[wbrojac][8]; 
			   int i=0;
				con = IniXml.getConnection();
		        String sql1 = " select  prg  "+
		                      "from tprg_stavka  "+
		                      "where       poduzece = 9999  and nivo = ?"+ " order by prg ";
		                        
		        System.out.println(sql1);
				PreparedStatement stmt_read1 = con.prepareStatement(sql1);
				// At construction the field holds 0, so this reads the programs of group 0.
				stmt_read1.setInt(1, Integer.parseInt(w_nivo.getText().trim()));
				ResultSet rs1 = stmt_read1.executeQuery();
					i=0;
				while (rs1.next())
				{
					results[i][0] = rs1.getString("prg");
					results[i][1] = (" "+rs1.getString("opis_programa"));
					i++;

				}
				 stmt_read.close();
				 rs.close();
		        return results;

								}
			 catch(   Exception sqle){
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			 }

			return results;
		}	
		
		/**
		 * Returns the trimmed naziv from tpoduzece for the given company and year. It throws
		 * BMException when no row exists and wraps any other exception in BMException with the
		 * same message.
		 */
		private String GetNazpod(String poduzece, String godina) throws BMException
		{
			String naziv="";
			try {
				con = IniXml.getConnection();
		         String sql =
		         "select naziv "+
		         "  from tpoduzece  "+
		         "where        poduzece = "+poduzece+
		         "   and godina   = "+godina;
		              
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);    
				if (rs.next())
				{}
				else
				{
					naziv="";
				      throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
				}
				naziv= Fun.myGetString(rs,"naziv").trim();
				rs.close();
				stmt_read.close();
				}
			 catch(   Exception sqle){
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
				throw new BMException(sqle.getMessage() );
			 }
			return naziv;
			
		}
		private boolean clear_table()
		{
			   int i=0;
			   w_broj_stavke=0;
			   w_ispravak=0;
			   
				for (i=0;i<wbrojac;i++)
				{
				jt.setValueAt("",i,0);
				jt.setValueAt("",i,1);
				jt.setValueAt("",i,2);
				jt.setValueAt("",i,3);
				jt.setValueAt("",i,4);
				jt.setValueAt("",i,5);
		        
				}
		return true;
		}
		
		// reloads the right table with the programs of the current group
		public boolean refresh1()
		{
			    // Reloads the right table in place. The join supplies each program's description
			    // from k_tprg, and only programs that exist there appear. An error is printed, and
			    // true is still returned.
			    con = IniXml.getConnection();
			try {
		        String sql1 = " select        t1.prg, t2.opis_programa "+
		                      " from tprg_stavka t1, k_tprg t2 "+
		                      " where       t1.poduzece = 9999  and t1.nivo    = ?"+
		                      "  and t2.poduzece = 9999"+
		                      "  and t2.prg      =  t1.prg  order by prg ";
		                        
		         System.out.println(sql1);
				PreparedStatement stmt_read1 = con.prepareStatement(sql1);
				stmt_read1.setInt(1, Integer.parseInt(w_nivo.getText().trim()));
				ResultSet rs1 = stmt_read1.executeQuery();
				
				  int i=0;
				// Rows are overwritten from row 0 in prg order.
				while (rs1.next())
				{
					jt1.setValueAt( rs1.getString("prg") ,i,0);
					jt1.setValueAt( rs1.getString("opis_programa") ,i,1);
					i++;
				}
				stmt_read1.close();
				rs1.close();
				// Blanks the rows left over from a larger previous list. If the old group had 5
				// programs and the new one has 3, rows 0 to 2 are rewritten and rows 3 up to
				// wbrojac-1 are cleared.
				for (;i<wbrojac;i++)
				{
						jt1.setValueAt("",i,0);
						jt1.setValueAt("",i,1);
					}
				// Clearing both selections stops the next "==>" or delete from acting on rows
				// picked before the refresh.
				jt.clearSelection();
				jt1.clearSelection();
				return true;
			}
			 catch(   Exception sqle){
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			 return true;
			 }
		}
//*****************************
//*     DecimalRenderer
//*****************************
 class DecimalRenderer extends DefaultTableCellRenderer {
            /**
             * Right-aligned renderer that formats cell values with a DecimalFormat pattern. A null
             * value shows as empty text, and a value that is not a Double throws
             * ClassCastException in setValue.
             */
            DecimalFormat formatter;
            DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }

            DecimalRenderer(DecimalFormat formatter) {
                this.formatter = formatter;
                setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

            }
 
            public void setValue(Object value) {
                setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
            }
        }
        //end DecimalRenderer class
//
//<begin of main method>        
public void main_1(String[] args) throws ParseException {
    // This setting affects only frames created afterwards, so it has to come before the
    // constructor call below.
    JFrame.setDefaultLookAndFeelDecorated(true);
 	      
    // Builds a second window with the same args and shows it; the instance running main_1 is not
    // itself shown here.
    frame = new Ka12p01_1(args);
	   
    // The closing handler is empty, so closing the window does only what the frame's default close
    // operation does.
    frame.addWindowListener(
	  			new WindowAdapter()  {
	            public void windowClosing(WindowEvent e)   {
	            }
	   });
    
    //Display the window.
    frame.setVisible(true);
    
    
  }  //----- main ----//


//-----------------start main----//
  public static void main(String[] args) throws ParseException {
	  System.out.println("Eto mainnnnnnnn");
	  // m serves only to call main_1, which creates and displays the window the user works in.
	  Ka12p01_1 m = new Ka12p01_1(args);
	  m.main_1(args);
  }

//-----------------<end of main method>----//  

	}
